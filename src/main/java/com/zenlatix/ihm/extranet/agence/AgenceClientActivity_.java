/*
 * Concrete subclass that connects AgenceClientActivity's annotated fields and callbacks to the
 * Android lifecycle. onCreate registers this object with its own OnViewChangedNotifier, then
 * setContentView fires onViewChanged, which looks up every @ViewById field and only then calls
 * initViews. The options menu is inflated here and switchAccount captured before the parent
 * decides its visibility, and a click on that item is sent to switchAccount. IntentBuilder_ builds
 * intents that start this subclass from a Context or a support Fragment.
 */
package com.zenlatix.ihm.extranet.agence;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgenceClientActivity_
    extends AgenceClientActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; listeners registered during init_ are stored here and
     * told each time the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ and super.onCreate run, so the
        // registration in init_ goes to it; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored, which still works because the
        // setContentView overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.extranet_agence_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup that onViewChanged goes through to find each view by id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies again, so every content change looks up the fields
        // again and re-runs initViews.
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

    public static AgenceClientActivity_.IntentBuilder_ intent(Context context) {
        return new AgenceClientActivity_.IntentBuilder_(context);
    }

    public static AgenceClientActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AgenceClientActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All lookups come before initViews, which dereferences these fields; an id absent from
        // the layout leaves its field null.
        nameAgency = (TextView) hasViews.internalFindViewById(R.id.nameAgency);
        addressAgency = (TextView) hasViews.internalFindViewById(R.id.addressAgency);
        officePhonesListView = (ListView) hasViews.internalFindViewById(R.id.officePhonesListView);
        mobilePhonesListView = (ListView) hasViews.internalFindViewById(R.id.mobilePhonesListView);
        mailsListView = (ListView) hasViews.internalFindViewById(R.id.mailsListView);
        bureauLayout = (LinearLayout) hasViews.internalFindViewById(R.id.bureauLayout);
        mobilesLayout = (LinearLayout) hasViews.internalFindViewById(R.id.mobilesLayout);
        mailsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.mailsLayout);
        // Binding data last means initViews always sees the views of the current layout.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates first so that switchAccount is non-null when the parent's onCreateOptionsMenu
        // calls setVisible on it.
        this.getMenuInflater().inflate(R.menu.extranet_comptes_menu, menu);
        switchAccount = menu.findItem(R.id.switchAccount);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the switchAccount id is consumed here; any other id goes to the parent, which
        // handles it as back.
        switch (item.getItemId()) {
            case R.id.switchAccount:
                switchAccount();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AgenceClientActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AgenceClientActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, and keeps the fragment so
            // startForResult can start from it and the result comes back to the fragment.
            super(fragment.getActivity(), AgenceClientActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start route in order of preference: through the fragment, then through an Activity
            // with lastOptions, else a plain startActivity from a non-Activity context, where
            // requestCode is dropped and no result comes back.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter is built from the same context that launched the intent.
            return new PostActivityStarter(context);
        }

    }

}
