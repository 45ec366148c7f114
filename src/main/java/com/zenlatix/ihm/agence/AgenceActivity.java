/*
 * Shows agencies on a map, with a list that shares the same container and can be toggled in from a
 * footer button. After views are bound, init creates both fragments. It adds the list hidden and
 * the map visible, so the map is what appears first. clickBtnListe swaps which fragment is
 * visible, and it keeps the button label and the search menu item in step with that swap. The
 * search menu item forwards to the list fragment. Any other menu item cancels the screen and goes
 * back.
 */
package com.zenlatix.ihm.agence;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.zenlatix.R;
import com.zenlatix.ihm.map.MapsFragment;
import com.zenlatix.ihm.map.MapsFragment_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.agence_activity)
@OptionsMenu(R.menu.menu_agence)
public class AgenceActivity extends ZenlatixCompatActivity {

    private MapsFragment mapsFragment;
    private ListeAgenceFragment listeAgenceFragment;

    @ViewById
    CoordinatorLayout coordinatorLayout;

    @ViewById
    Button btnListe;

    @ViewById
    Toolbar toolbar;

    @ViewById
    RelativeLayout agenceFooter;

    @OptionsMenuItem(R.id.action_search_agence)
    MenuItem searchItemAgence;

    @AfterViews
    void init() {
        // When the orientation check fails, the rest of the setup is skipped and both fragment
        // fields stay null.
        if (!isOrientationOk())
            return;
        setupToolBar(null);

        // The footer holding the map/list toggle is removed from the layout when the isAgencyList
        // resource flag is false.
        if(!getResources().getBoolean(R.bool.isAgencyList))
            agenceFooter.setVisibility(View.GONE);

        // The map fragment is built with the "hideSwitch" argument set to true.
        // Fragments restored with a recreated activity are reused instead of adding others.
        mapsFragment = (MapsFragment) getSupportFragmentManager().findFragmentByTag(MapsFragment_.class.getSimpleName());
        boolean restored = mapsFragment != null;
        if (!restored)
            mapsFragment = MapsFragment_.builder()
                    .arg("hideSwitch", true).build();

        // The map is limited to agency entities and the "agence" point of interest is checked
        // before the fragment is committed.
        mapsFragment.addEntityToProcess(MapsFragment.EntityToProcess.AGENCY);
        mapsFragment.setCheckedPoi("agence");
        if (restored) {
            listeAgenceFragment = (ListeAgenceFragment) getSupportFragmentManager().findFragmentByTag(ListeAgenceFragment_.class.getSimpleName());
            return;
        }
        listeAgenceFragment = ListeAgenceFragment_.builder().build();
        // The list is added and hidden in the same transaction as the map, so only the map shows
        // at first. Both fragments sit in R.id.mapContainer, so toggling is just show/hide and
        // never recreates them.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapContainer, listeAgenceFragment, ListeAgenceFragment_.class.getSimpleName());
        fragmentTransaction.hide(listeAgenceFragment);
        fragmentTransaction.add(R.id.mapContainer, mapsFragment, MapsFragment_.class.getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is hidden at start because the map is showing first; it only becomes
        // visible when the list is shown.
        searchItemAgence.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only a null title does anything here, and init always passes null.
     */
    private void setupToolBar(final String title) {
        if (title == null) {
            toolbar.setTitle(R.string.agence_title);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled earlier cancel the screen and close it.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    @Click(R.id.btnListe)
    void clickBtnListe() {
        // The transaction is only applied after commit, so every isVisible() read below sees the
        // state before the toggle. With the map visible, the label becomes main_activity_carte,
        // search is shown, the map is hidden, the list is shown and the open transition is used;
        // with the list visible, all of these are reversed.
        btnListe.setText(mapsFragment.isVisible()? R.string.main_activity_carte :R.string.main_activity_liste);
        searchItemAgence.setVisible(mapsFragment.isVisible());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(mapsFragment.isVisible() ? mapsFragment : listeAgenceFragment);
        fragmentTransaction.show(mapsFragment.isVisible() ? listeAgenceFragment : mapsFragment);
        fragmentTransaction.setTransition(mapsFragment.isVisible() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        fragmentTransaction.commit();
    }

    @OptionsItem(R.id.action_search_agence)
    void setSearch() {
        // Search opens or closes the list fragment's own search layout.
        listeAgenceFragment.handleSearchLayout();
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // Home goes back without setting a result, unlike the fallback in onOptionsItemSelected.
        onBackPressed();
    }
}
