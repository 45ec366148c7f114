/*
 * Screen that hosts a ListeBienFragment and acts as its ListeBienCallback. initView picks how the
 * fragment is built from the launch extras, or reuses one already restored in the container. The
 * sort menu items pass a sort type to that fragment. The callbacks open the detail screen, open a
 * new instance of this screen for duplicate entries, or show snackbars, and the retry action posts
 * a CriteriaEvent on the default EventBus. When the screen lists favourites, the detail screen is
 * started for a result so that an unfavourited entry can be passed back to the fragment.
 */
package com.zenlatix.ihm.biens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenlatix.R;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.liste_bien_activity)
@OptionsMenu(R.menu.bien_liste_menu)
public class ListeBienActivity extends ZenlatixCompatActivity  implements ListeBienCallback {

    /**
     * Boolean extra expected in the detail screen's result; true means the favourite state of the
     * entry changed.
     */
    public static final String ARG_FAV_CHANGE = "favChange";
    /**
     * Request code for starting the detail screen; it is used only when listing favourites, and
     * onFavChangeResult handles its result.
     */
    public static final int FAV_CHANGE_REQUESTCODE = 42;

    @ViewById
    Toolbar toolbar;
    @ViewById
    CoordinatorLayout coordinatorLayout;

    @OptionsMenuItem(R.id.sortMenu)
    MenuItem sortMenu;

    private ListeBienFragment fragment;

    /**
     * Launch extras: type selects the list mode, and idList or idAgency supplies what the fragment
     * lists in that mode.
     */
    @Extra("type")
    ListeBienFragment.Type type;
    @Extra("idList")
    ArrayList<String> idList;
    @Extra("idAgency")
    String idAgency;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context for ViewPump before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The sort item is made visible each time the menu is created, and returning true shows
        // the menu.
        sortMenu.setVisible(true);
        return true;
    }

    /**
     * Each sort handler is tied to the menu item whose id matches its name and calls the
     * fragment's sortAssets directly.
     */
    @OptionsItem
    public void sortDateSelected() {
        fragment.sortAssets(Criteria.SortType.DATE);
    }

    @OptionsItem
    public void sortPriceAscSelected() {
        fragment.sortAssets(Criteria.SortType.PRICE_ASC);
    }

    @OptionsItem
    public void sortPriceDescSelected() {
        fragment.sortAssets(Criteria.SortType.PRICE_DESC);
    }

    @OptionsItem
    public void sortSurfaceAscSelected() {
        fragment.sortAssets(Criteria.SortType.SURFACE_ASC);
    }

    @OptionsItem
    public void sortSurfaceDescSelected() {
        fragment.sortAssets(Criteria.SortType.SURFACE_DESC);
    }

    @OptionsItem
    public void sortRentabiliteAscSelected() {
        fragment.sortAssets(Criteria.SortType.RENTABILITE_ASC);
    }

    @OptionsItem
    public void sortRentabiliteDescSelected() {
        fragment.sortAssets(Criteria.SortType.RENTABILITE_DESC);
    }
    @AfterViews
    void initView(){

        // When the orientation check fails, no toolbar or fragment is set up.
        if (!isOrientationOk())
            return;

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.liste_bien_activity_title);

        // With no type extra, a default fragment is built with no arguments. With a type, idList
        // takes priority over idAgency.
        if (type != null) {

            // Set title
            if (type == ListeBienFragment.Type.FAVORIS)
                getSupportActionBar().setTitle(R.string.nav_drawer_favoris);

            if (idList != null)
                fragment = ListeBienFragment.newInstance(type, idList);
            else if (idAgency != null)
                fragment = ListeBienFragment.newInstance(type, idAgency);
        } else
            fragment = ListeBienFragment_.builder().build();

        // A fragment already restored in the container is reused instead of adding another.
        ListeBienFragment restored = (ListeBienFragment) getSupportFragmentManager()
                .findFragmentById(R.id.listeBienFragment);
        // After a configuration change the fragment manager has already restored the fragment, so
        // adding another would stack a second copy in the container.
        if (restored != null) {
            fragment = restored;
            return;
        }
        // The fragment is tagged with the simple class name of ListeBienFragment_.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.listeBienFragment, fragment, ListeBienFragment_.class.getSimpleName())
                .commit();
    }

    @OptionsItem(android.R.id.home)
    void homeSelected(){
        onBackPressed();
    }

    /**
     * Used when result of another activity
     */
    @OnActivityResult(FAV_CHANGE_REQUESTCODE)
    void onFavChangeResult(int resultCode, Intent data){
        // Acts only on an OK result whose ARG_FAV_CHANGE extra is true and that also carries an
        // assetId.
        if (resultCode == RESULT_OK && data != null
                && data.hasExtra(ARG_FAV_CHANGE)
                && data.hasExtra("assetId")
                && data.getBooleanExtra(ARG_FAV_CHANGE, false)) {
            // A missing assetId cannot reach this point, so -1 serves only as the required
            // default.
            if (fragment != null)
                fragment.notifyAssetUnfav(data.getIntExtra("assetId", -1));
        }
    }

    @Override
    public void onListBienFragmentLoaded(){
    }

    @Override
    public void assetSelected(Integer assetId){
        Intent intent = new Intent(this, AssetDetailActivity_.class);
        intent.putExtra("assetId", assetId);
        // Only the favourites list asks for a result, because only that list must drop entries
        // that were unfavourited on the detail screen.
        if (type == ListeBienFragment.Type.FAVORIS)
            startActivityForResult(intent, FAV_CHANGE_REQUESTCODE);
        else
            startActivity(intent);
    }

    @Override
    public void duplicatedSelected(ArrayList<String> listIds) {
        // Duplicates open in a new instance of this screen, with the DOUBLONS type and the given
        // ids as idList.
        Intent intent = new Intent(this, ListeBienActivity_.class);
        intent.putStringArrayListExtra("idList", listIds);
        intent.putExtra("type", ListeBienFragment.Type.DOUBLONS);
        startActivity(intent);
    }

    @Override
    public void showSnackBarMessage(String message){
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showSnackBarMessageWithRetry(String message, final CriteriaEvent criteriaEvent) {
        // The retry snackbar stays up until it is acted on or dismissed, unlike the short plain
        // message.
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("R\u00e9essayer", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same CriteriaEvent passed to this method is posted again, so any
                        // subscriber to it can retry the request.
                        EventBus.getDefault().post(criteriaEvent);
                    }
                })
                .show();
    }
}
