/*
 * Subclass that is actually started for the documents screen. It swaps in its own view-change
 * notifier around onCreate, then sets the layout, and each setContentView call rebinds the three
 * views and reruns initViews. It inflates the menu and binds switchAccount before the parent reads
 * it, routes that item to switchAccount, and provides an intent builder for starting the screen
 * from a context or a fragment.
 */
package com.zenlatix.ihm.extranet.documents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentsActivity_ extends DocumentsActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped in so that init_ registers this activity on its own notifier;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers notifyViewChanged, which leads to onViewChanged and then initViews, so the
        // request and listener are set up once per content view.
        setContentView(R.layout.extranet_dossiers_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static DocumentsActivity_.IntentBuilder_ intent(Context context) {
        return new DocumentsActivity_.IntentBuilder_(context);
    }

    public static DocumentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DocumentsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be bound before initViews runs, because initViews uses dossiersListView,
        // progressBar and noFolderMessage.
        dossiersListView = (ListView) hasViews.internalFindViewById(R.id.dossiersListView);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        noFolderMessage = (TextView) hasViews.internalFindViewById(R.id.noFolderMessage);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated and switchAccount is found before the parent's onCreateOptionsMenu,
        // which calls setVisible on it.
        getMenuInflater().inflate(R.menu.extranet_comptes_menu, menu);
        this.switchAccount = menu.findItem(R.id.switchAccount);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.switchAccount) {
            switchAccount();
            return true;
        } else {
            // Any other id, such as the home arrow, falls through to the parent, which sets result
            // 0 and goes back.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Intent builder whose intent targets DocumentsActivity_; when built from a fragment, it keeps
     * the fragment so results return to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<DocumentsActivity_.IntentBuilder_> {
        private Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DocumentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DocumentsActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence; otherwise an Activity context starts the screen for a
            // result with the last options, and any other context uses plain startActivity, where
            // requestCode is dropped.
            if (this.fragmentSupport != null) {
                this.fragmentSupport.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent);
                }
            }

            return new PostActivityStarter(this.context);
        }
    }
}
