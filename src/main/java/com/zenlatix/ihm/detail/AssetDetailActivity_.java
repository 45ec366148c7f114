/*
 * Subclass that does the wiring the annotations on AssetDetailActivity declare: it reads the
 * assetId extra, finds the views, attaches click listeners, inflates the options menu, routes menu
 * items and offers a builder for launch intents. In onCreate it swaps in its own notifier,
 * registers itself and injects extras before the superclass runs. It then restores the previous
 * notifier and calls setContentView. Every setContentView variant fires the notifier, whose
 * onViewChanged binds the fields and only then runs initViews, so the base class finds its views
 * filled in.
 */
package com.zenlatix.ihm.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetDetailActivity_
        extends AssetDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Same key that the base class and IntentBuilder_ use for the id.
     */
    public final static String ASSET_ID_EXTRA = "assetId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so listeners registered
        // during that span attach to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, and with it initViews, after the base
        // onCreate has finished.
        setContentView(R.layout.asset_detail_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong field type shows up as a ClassCastException at the assignment in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterExtras runs at the end of this, so a missing id throws before super.onCreate.
        injectExtras_();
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

    public static AssetDetailActivity_.IntentBuilder_ intent(Context context) {
        return new AssetDetailActivity_.IntentBuilder_(context);
    }

    public static AssetDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AssetDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        fabLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.fabLayout));
        fabShare = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabShare));
        fabNotes = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabNotes));
        fabLocation = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fabLocation));
        fab360 = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab360));
        headerView = ((AssetDetailHeaderView) hasViews.internalFindViewById(R.id.headerView));
        footerView = ((AssetDetailFooterView) hasViews.internalFindViewById(R.id.footerView));
        // A listener is attached only if the layout contains that button; a missing one leaves its
        // field null and its click unbound.
        if (fabLocation != null) {
            fabLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssetDetailActivity_.this.onFabLocationClick(view);
                }
            });
        }
        if (fabNotes != null) {
            fabNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssetDetailActivity_.this.onFabNotesClick(view);
                }
            });
        }
        if (fabShare != null) {
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssetDetailActivity_.this.onFabShareClick(view);
                }
            });
        }
        if (fab360 != null) {
            fab360.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssetDetailActivity_.this.onFab360Click(view);
                }
            });
        }
        // Runs last so the toolbar, app bar and fab row are already bound when initViews uses
        // them.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The favourite item is bound before calling up, because the base method sets its icon
        // right away.
        this.getMenuInflater().inflate(R.menu.asset_detail_menu, menu);
        favoriteMenuItem = menu.findItem(R.id.favorite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and favourite are consumed here; other items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
            case R.id.favorite:
                favoriteSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("assetId")) {
                // Read with getSerializable and cast, so the extra must be stored as an Integer,
                // as the builder's assetId method does.
                assetId = ((Integer) extras_.getSerializable("assetId"));
            }
        }
        afterExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent re-reads the id and runs the null check again.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AssetDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AssetDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // For a fragment, the intent targets the fragment's hosting activity, but
            // startForResult starts it from the fragment.
            super(fragment.getActivity(), AssetDetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                // A non-Activity context cannot receive a result, so it falls back to a plain
                // start and the request code goes unused.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public AssetDetailActivity_.IntentBuilder_ assetId(Integer assetId) {
            // Stores the id under the key injectExtras_ reads.
            return super.extra("assetId", assetId);
        }
    }
    
}
