/*
 * Runs the budget calculator in both directions: from a monthly payment, opened through the choice
 * screen, and from a loan amount, opened directly with the calculation type as an extra. Each
 * time, the fields are filled and the amount shown is checked. Validation then writes the maximum
 * price, the duration or monthly payment, and the calculation mode into the shared criteria. The
 * first test also returns the result to the choice screen and runs the search to see the price
 * bound applied.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetActivity_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetChoiceActivity_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The loan calculator of the budget screen: the maximum price it computes from the down payment,
 * the rate, the duration and the monthly payment or the loan becomes the search's maximum price.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresBudgetTest {

    private Criteria criteria;

    @Before
    public void setUp() {
        TestBackend.start(ZenlatixApplication.zenlatixApplication);
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Test
    public void thePriceAMonthlyPaymentAffordsBoundsTheSearch() {
        Activity choice = Robolectric.buildActivity(CriteresBudgetChoiceActivity_.class).setup().get();
        choice.findViewById(R.id.calculFromMensualiteButton).performClick();
        // Robolectric records the start instead of launching the activity, so the budget screen is
        // built by hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(43, started.requestCode);
        Activity budget = Robolectric.buildActivity(CriteresBudgetActivity_.class, started.intent).setup().get();

        // With every field empty, validation shows the incorrect-data toast and the screen stays
        // open.
        budget.findViewById(R.id.validerButton).performClick();
        assertEquals(budget.getString(R.string.criteria_incorrect_data), ShadowToast.getTextOfLatestToast());
        assertFalse(budget.isFinishing());

        ((EditText) budget.findViewById(R.id.etMensualiteApport)).setText("20000");
        ((EditText) budget.findViewById(R.id.etMensualiteMensualite)).setText("1000");
        ((EditText) budget.findViewById(R.id.etMensualiteTaux)).setText("1.2");
        ((Spinner) budget.findViewById(R.id.spMensualiteDuree)).setSelection(2); // 20 years
        // This is the amount that a 1000 monthly payment affords at 1.2 % over 20 years; the down
        // payment is not included in it.
        assertEquals("213 278 €", ((TextView) budget.findViewById(R.id.tvResultat)).getText().toString());
        budget.findViewById(R.id.validerButton).performClick();

        assertEquals(7, shadowOf(budget).getResultCode());
        // Hands the budget screen's result code back to the choice screen, which then closes as
        // well.
        shadowOf(choice).receiveResult(started.intent, 7, null);
        assertTrue(choice.isFinishing());
        // The maximum price adds the 20 000 down payment to the 213 278 shown, giving 233 278.
        assertEquals(Integer.valueOf(233278), criteria.getPriceMax());
        assertEquals(Integer.valueOf(20), criteria.getDuree());
        assertEquals(CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_MENSUALITE, criteria.getBudgetModeCalcul());
        float highest = 0;
        for (AssetLite ad : Searches.search(criteria)) {
            highest = Math.max(highest, ad.getPrice());
        }
        // 10 % over 233 278 allows prices up to about 256 606, and the dearest ad returned must be
        // exactly 245 000.
        assertEquals(245000, highest, 0); // within the 10 % the search adds to the maximum price
    }

    @Test
    public void aLoanAtNoInterestIsPaidBackInEqualMonthlyPayments() {
        // The loan mode reuses the monthly-payment field ids: etMensualiteMensualite now holds the
        // loan, and no rate is typed.
        Activity budget = Robolectric.buildActivity(CriteresBudgetActivity_.class, new Intent()
                .putExtra("typeCalcul", CriteresBudgetFragment.TypeCalcul.CALCUL_FROM_PRET)).setup().get();
        ((EditText) budget.findViewById(R.id.etMensualiteApport)).setText("10000");
        ((EditText) budget.findViewById(R.id.etMensualiteMensualite)).setText("240000");
        ((Spinner) budget.findViewById(R.id.spMensualiteDuree)).setSelection(2);

        // With no rate, 240 000 over the 240 months of 20 years is 1 000 a month. The price is the
        // loan plus the 10 000 down payment, 250 000.
        assertEquals("1 000 €", ((TextView) budget.findViewById(R.id.tvResultat)).getText().toString());
        assertEquals("250 000 €", ((TextView) budget.findViewById(R.id.tvMensualitePrice)).getText().toString());
        budget.findViewById(R.id.validerButton).performClick();
        assertEquals(Integer.valueOf(250000), criteria.getPriceMax());
        assertEquals(1000, criteria.getMensualite(), 0.01);
        // The loan is sent formatted as a float, hence the trailing .0.
        assertEquals("240000.0", criteria.toMap().get("pret")); // the loan typed, sent with the search
    }
}
