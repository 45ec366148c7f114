/*
 * Hosts the search-criteria fragment, choosing between two fragment classes by a boolean resource,
 * and acts as their CriteresCallback. The OU, BUDGET and AVANCES clicks open the matching choice
 * screen. Saving closes the screen with RESULT_OK, and the home button closes it with
 * RESULT_CANCELED.
 */
package com.zenlatix.ihm.criteres;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesActivity_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetChoiceActivity_;
import com.zenlatix.ihm.criteres.ou.CriteresOuChoiceActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * The layout, toolbar binding and home-item dispatch are wired by CriteresActivity_, so intents
 * should target that subclass.
 */
@SuppressLint("Registered")
@EActivity(R.layout.criteres_activity)
public class CriteresActivity extends ZenlatixCompatActivity implements CriteresCallback {
    @ViewById
    Toolbar toolbar;
    /**
     * Because the field is static, one value is shared by every instance and outlives activity
     * recreation within the process.
     */
    public static boolean FIRST_TIME = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes layout inflation in this activity through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.criteres_activity_title);
        // The isLaBonnePierre resource selects the fragment class. Either branch replaces whatever
        // the container currently holds.
        if (getResources().getBoolean(R.bool.isLaBonnePierre)) {
            CriteresFragmentLBP fragment = new CriteresFragmentLBP();
            fragment = CriteresFragmentLBP.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.criteres_fragment_container, fragment).commit();
        } else {
            CriteresFragment fragment = new CriteresFragment();
            fragment = CriteresFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.criteres_fragment_container, fragment).commit();
        }
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // The result is set before closing so the caller sees a cancellation.
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    public void criteresClick(CriteresClickType criteresClickType) {
        Intent intent;
        // Only three of the nine click types open a screen. The other six, such as OU_VILLE, reach
        // default and throw IllegalArgumentException.
        switch (criteresClickType) {
            case OU:
                intent = new Intent(this, CriteresOuChoiceActivity_.class);
                break;
            case BUDGET:
                intent = new Intent(this, CriteresBudgetChoiceActivity_.class);
                break;
            case AVANCES:
                intent = new Intent(this, CriteresAvancesActivity_.class);
                break;
            default: throw new IllegalArgumentException("Unhandled eventType");
        }
        // The screen is started with plain startActivity, so this activity receives no result back
        // from the choice screens.
        startActivity(intent);
    }

    @Override
    public void saveCriteres(CriteresValidType criteresValidType) {
        // The criteresValidType argument is ignored: every validation type yields RESULT_OK and
        // closes the screen.
        setResult(RESULT_OK);
        onBackPressed();
    }
}
