/*
 * Lets the user choose between the two budget calculations and opens CriteresBudgetActivity_ with
 * the matching typeCalcul. The choice arrives through criteresClick from the hosted fragment, and
 * the child is started with request code 43. When the child returns result 7, this activity also
 * finishes, so saving criteria closes both screens.
 */
package com.zenlatix.ihm.criteres.budget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.ihm.criteres.CriteresCallback;
import com.zenlatix.ihm.utils.Cst;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@SuppressLint("Registered")
@EActivity(R.layout.criteres_budget_choice_activity)
public class CriteresBudgetChoiceActivity extends ZenlatixCompatActivity implements CriteresCallback {
    @ViewById
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_criteres_budget_choice);
        // One logo for the choice screen, unlike the per-type logos of the child screen.
        toolbar.setLogo(R.drawable.criteres_budget_icon_budget);
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        onBackPressed();
    }

    // 7 is the result set by CriteresBudgetActivity once the criteria are saved
    @OnActivityResult(Cst.REQUEST_CODE_VALID)
    void validFromChild(int resultCode) {
        // Any other result, such as leaving the child with back and no save, keeps this screen
        // open.
        if (resultCode == 7) {
            finish();
        }
    }

    @Override
    public void criteresClick(CriteresClickType eventType) {
        // Targets the concrete subclass, which is the class that reads the extra and binds the
        // views.
        Intent newIntent = new Intent(this, CriteresBudgetActivity_.class);
        switch (eventType) {
            case BUDGET_REMBOURSEMENT:
                newIntent.putExtra("typeCalcul", CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE);
                break;
            case BUDGET_MONTANT_PRET:
                newIntent.putExtra("typeCalcul", CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET);
                break;
            default:
                // Any click type other than the two budget ones throws, so the hosted fragment
                // must send only these.
                throw new IllegalArgumentException("Unhandled eventType");
        }
        // The request code must match @OnActivityResult on validFromChild, or the child's
        // result is never handled.
        startActivityForResult(newIntent, Cst.REQUEST_CODE_VALID);
    }

    @Override
    public void saveCriteres(CriteresValidType validationType) {
        // Do nothing
    }
}
