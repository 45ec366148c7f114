/*
 * Detail screen for one of the seller's properties. It receives the SellerItem as JSON in the
 * "sellerItem" extra, decodes it in initViews and adds a MesBiensDetailFragment to the detail
 * container. As the AssetDetailFragmentCallback, it learns when the asset has loaded, fills the
 * header and, on tablets, adds the contact and statistics fragments. It also hides the floating
 * buttons as the collapsing app bar closes, and uses the location button to open the location
 * menu.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.detail.AssetDetailFragment;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.espace_vendeur_mes_biens_detail_activity)
public class MesBiensDetailActivity extends ZenlatixCompatActivity implements AssetDetailFragment.AssetDetailFragmentCallback {

    @ViewById
    LinearLayout fabLayout;
    @ViewById
    FloatingActionButton fabLocation;
    @ViewById(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @ViewById(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewById
    Toolbar toolbar;

    @ViewById
    AssetDetailHeaderView headerView;
    @ViewById
    AssetDetailFooterView footerView;

    @Extra("sellerItem")
    String sellerItemSerialized;

    /**
     * Decoded from sellerItemSerialized in initViews; it stays null when initViews returns early.
     */
    private SellerItem sellerItem;

    private MesBiensDetailFragment mesBiensDetailFragment;

    @AfterViews
    void initViews() {
        // When isOrientationOk reports false, nothing below runs: no toolbar setup, no decoded
        // item and no detail fragment.
        if (!isOrientationOk()) return;
        setTitle(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // On tablets the toolbar shows a fixed title; elsewhere setTitle(null) leaves it empty.
        if (isTablet) {
            getSupportActionBar().setTitle(R.string.title_activity_biens_detail);
        }
        // Hide the floating buttons once the app bar is almost collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and grows negative while collapsing. With a
                // total scroll range of 400, the buttons hide once the absolute offset reaches 300
                // and reappear below that.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 100) {
                    fabLayout.setVisibility(View.GONE);

                } else {
                    fabLayout.setVisibility(View.VISIBLE);

                }

            }
        });
        // The extra must hold a JSON SellerItem. The same object is handed to the detail fragment
        // and, on tablets, to the contact and statistics fragments.
        sellerItem = new Gson().fromJson(sellerItemSerialized, SellerItem.class);
        mesBiensDetailFragment = MesBiensDetailFragment.newInstance(sellerItem);
        // The fragment is added with replace, so a restored instance in the container is swapped
        // out rather than stacked.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.asset_detail_container_framelayout, mesBiensDetailFragment)
                .commit();

        // The footer is always hidden on this screen, whatever the asset.
        footerView.setVisibility(View.GONE);
    }

    @Click(R.id.fabLocation)
    void onFabLocationClick(View v) {
        // Relies on sellerItem having been decoded in initViews; the menu is built for the item's
        // listing.
        AssetDetailFragment.openMenu(this, v, R.menu.asset_detail_location_menu, sellerItem.getAnnonce());
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump makes view inflation for this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Passes the asset to the header and, on tablets, loads the contact and statistics fragments
     */
    @Override
    public void onAssetLoaded(Asset asset) {
        headerView.setAsset(asset);
        if (isTablet) {
            // replace, rather than add, means a second load notification swaps in fresh contact
            // and statistics fragments instead of stacking them.
            MesBiensContactFragment mesBiensContactFragment = MesBiensContactFragment.newInstance(sellerItem);
            getSupportFragmentManager().beginTransaction().replace(R.id.mesBiensContactFragment, mesBiensContactFragment).commit();
            MesBiensStatisticsFragment mesBiensStatisticsFragment = MesBiensStatisticsFragment.newInstance(sellerItem);
            getSupportFragmentManager().beginTransaction().replace(R.id.mesBiensStatistiquesFragment, mesBiensStatisticsFragment).commit();
        }
    }

    /**
     * Shows the location button and tints its icon; the visible argument is not used
     */
    @Override
    public void setLocalizeMenuVisible(boolean visible) {
        // Null-checked because the callback may arrive before the views are bound; once called,
        // the button stays visible with the primary colour tint.
        if (fabLocation != null) {
            fabLocation.setVisibility(View.VISIBLE);
            fabLocation.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
