/*
 * Feeds the map screen from its launching intent and binds its toolbar. onCreate reads the extras
 * into the fields before the parent's onCreate, then sets the layout. Each setContentView variant
 * fires the notifier, whose callback binds the toolbar and runs initViews. setIntent reads the
 * extras again.
 */
package com.zenlatix.ihm.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated AndroidAnnotations subclass of AssetDetailMapActivity: it reads the extras, sets the
 * layout, binds the toolbar, runs initViews and routes the up button.
 */
public final class AssetDetailMapActivity_
        extends AssetDetailMapActivity
        implements HasViews, OnViewChangedListener {

    public final static String MAP_TYPE_EXTRA = "map_type";
    public final static String LAT_EXTRA = "lat";
    public final static String LNG_EXTRA = "lng";
    public final static String TITRE_EXTRA = "titre";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be installed while init_ registers, and restored before setContentView
        // so only this instance's notifier fires for its layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras are in place, so initViews sees the title and
        // coordinates.
        setContentView(R.layout.asset_detail_map_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies, so setting content again rebinds the toolbar and runs initViews
        // once more.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button finishes the screen and the event counts as handled; any other
                // item goes to the parent.
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Each key is read only when present, and a missing key leaves the field default: no
        // "map_type" gives 0 and the plan view, no "lat" or "lng" gives 0.0, and no "titre" leaves
        // the title null.
        if (extras_ != null) {
            if (extras_.containsKey(MAP_TYPE_EXTRA)) {
                mapType = extras_.getInt(MAP_TYPE_EXTRA);
            }
            if (extras_.containsKey(LAT_EXTRA)) {
                lat = extras_.getDouble(LAT_EXTRA);
            }
            if (extras_.containsKey(LNG_EXTRA)) {
                lng = extras_.getDouble(LNG_EXTRA);
            }
            if (extras_.containsKey(TITRE_EXTRA)) {
                titre = extras_.getString(TITRE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed; this method does not redraw the map or the toolbar.
        injectExtras_();
    }
}
