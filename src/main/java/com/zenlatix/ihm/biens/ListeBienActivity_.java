/*
 * Extends ListeBienActivity to read its launch extras, bind its views, build its sort menu and
 * route results. onCreate registers this activity on its own OnViewChangedNotifier and copies the
 * type, idList and idAgency extras into fields before super.onCreate runs. setContentView then
 * notifies, so onViewChanged binds the coordinator layout and toolbar and calls initView once the
 * views exist. Menu selections go to the matching sort or home handler, and results with
 * REQUEST_FAV_CHANGE go to onFavChangeResult. IntentBuilder_ writes the same three extra keys that
 * injectExtras_ reads, so callers start this screen through intent(...).
 */
package com.zenlatix.ihm.biens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class ListeBienActivity_ extends ListeBienActivity implements HasViews, OnViewChangedListener {
    /**
     * These extra keys are shared by IntentBuilder_, which writes them, and injectExtras_, which
     * reads them; renaming one side alone would leave the matching field unset.
     */
    public static final String ID_AGENCY_EXTRA = "idAgency";
    public static final String ID_LIST_EXTRA = "idList";
    public static final String TYPE_EXTRA = "type";

    /** Request code used when an asset detail may change the favourite state. */
    private static final int REQUEST_FAV_CHANGE = 42;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own while init_ registers listeners,
        // so the registration lands here; the previous notifier is restored afterwards so later
        // registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate so the parent's onCreate already sees type,
        // idList and idAgency.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below fires onViewChanged, which looks
        // the views up in this layout and runs initView.
        setContentView(R.layout.liste_bien_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface; findViewById returns
        // null when the id is not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every content-view overload notifies, so whenever the content view is replaced the view
        // fields are looked up again and initView runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // The fields are assigned before initView so that it can use the toolbar and coordinator
        // layout.
        coordinatorLayout = (CoordinatorLayout) views.internalFindViewById(R.id.coordinatorLayout);
        toolbar = (Toolbar) views.internalFindViewById(R.id.toolbar);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bien_liste_menu, menu);
        // The sort item is kept in a field right after inflation, before the parent's menu
        // handling runs.
        sortMenu = menu.findItem(R.id.sortMenu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised id consumes the event by returning true; any other id falls through to
        // the parent.
        int itemId = item.getItemId();
        if (itemId == R.id.sortDate) {
            sortDateSelected();
            return true;
        }
        if (itemId == R.id.sortPriceAsc) {
            sortPriceAscSelected();
            return true;
        }
        if (itemId == R.id.sortPriceDesc) {
            sortPriceDescSelected();
            return true;
        }
        if (itemId == R.id.sortSurfaceAsc) {
            sortSurfaceAscSelected();
            return true;
        }
        if (itemId == R.id.sortSurfaceDesc) {
            sortSurfaceDescSelected();
            return true;
        }
        if (itemId == R.id.sortRentabiliteAsc) {
            sortRentabiliteAscSelected();
            return true;
        }
        if (itemId == R.id.sortRentabiliteDesc) {
            sortRentabiliteDescSelected();
            return true;
        }
        // android.R.id.home is the toolbar's home/up button.
        if (itemId == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // When the intent carries no extras nothing changes. Each key overwrites its field only
        // when present, so an intent carrying only idAgency leaves type and idList at their
        // previous values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(TYPE_EXTRA)) {
                type = (ListeBienFragment.Type) extras.getSerializable(TYPE_EXTRA);
            }
            if (extras.containsKey(ID_LIST_EXTRA)) {
                idList = extras.getStringArrayList(ID_LIST_EXTRA);
            }
            if (extras.containsKey(ID_AGENCY_EXTRA)) {
                idAgency = extras.getString(ID_AGENCY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras makes a replacement intent's values take effect; keys absent from
        // it keep the old values.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code are forwarded; others stop after the parent call.
        if (requestCode == REQUEST_FAV_CHANGE) {
            onFavChangeResult(resultCode, data);
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ListeBienActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context for building the intent, and the fragment is
            // kept so that the launch goes through it and the result reaches the fragment.
            super(fragment.getActivity(), ListeBienActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is fragment first, then an Activity context with any stored options. A
            // non-Activity context, such as the application context, falls back to startActivity,
            // so the request code is dropped and no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ type(ListeBienFragment.Type type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public IntentBuilder_ idList(ArrayList<String> idList) {
            return super.extra(ID_LIST_EXTRA, idList);
        }

        public IntentBuilder_ idAgency(String idAgency) {
            return super.extra(ID_AGENCY_EXTRA, idAgency);
        }
    }
}
