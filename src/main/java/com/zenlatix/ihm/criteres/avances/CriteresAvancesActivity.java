/*
 * Shows the advanced search criteria screen and picks which criteria fragment to show from two
 * boolean resources. The support toolbar is set up first, then exactly one fragment is placed in
 * the container. The fragment finishes its work by calling back into this activity through
 * CriteresCallback. Only saveCriteres does anything: it closes the screen, since the fragment has
 * already written its choices into the shared criteria object. Inflation goes through ViewPump
 * because of the wrapped base context.
 */
package com.zenlatix.ihm.criteres.avances;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.criteres_avances_activity)
public class CriteresAvancesActivity extends ZenlatixCompatActivity implements CriteresCallback{

    @ViewById
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the context here, before anything is inflated, lets ViewPump intercept every
        // view this activity inflates, including the toolbar and the fragment layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @AfterViews
    void initViews(){
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because setSupportActionBar ran on the line
        // above, so these two steps must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_avances);
        toolbar.setLogo(R.drawable.criteres_avances_criteres_avances);

        //injection du bon fragment selon config
        if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
            // isLaBonnePierre is checked before isCushman, so if both flags are true the LBP
            // fragment wins. The object built with new is replaced right away by newInstance(),
            // and only that instance is committed.
            CriteresAvancesFragmentLBP lbpFragment = new CriteresAvancesFragmentLBP();
            lbpFragment = CriteresAvancesFragmentLBP.newInstance();
            // replace() rather than add() leaves a single criteria fragment in the container even
            // when initViews runs again on a rebuilt activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.criteresAvances_fragment_container, lbpFragment).commit();
        } else if (getResources().getBoolean(R.bool.isCushman)) {
            // Same pattern as the LBP branch: only the instance from newInstance() reaches the
            // transaction.
            CriteresAvancesFragmentCushman cushmanFragment = new CriteresAvancesFragmentCushman();
            cushmanFragment = CriteresAvancesFragmentCushman.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.criteresAvances_fragment_container, cushmanFragment).commit();
        } else {
            // Default branch when neither brand flag is set; the plain criteria fragment is used.
            CriteresAvancesFragment zenlatixFragment= new CriteresAvancesFragment();
            zenlatixFragment = CriteresAvancesFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.criteresAvances_fragment_container, zenlatixFragment).commit();
        }
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // The toolbar's up arrow behaves exactly like the system back button, so no result is
        // returned.
        onBackPressed();
    }

    /***************************
     * CriteresCallback implements
     ***************************/

    @Override
    public void saveCriteres(CriteresValidType criteresValidType) {
        // The fragment has already written its choices into the shared Criteria object before
        // calling this, so leaving is all that remains; the criteresCallbackType value is not
        // used.
        this.onBackPressed();
    }

    /**
     * Clicks reported by fragments are ignored on this screen.
     */
    @Override
    public void criteresClick(CriteresClickType criteresClickType){}

}
