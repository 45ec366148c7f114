/*
 * Drives the criteria screen under Robolectric against the in-process backend started in setUp. It
 * then checks both the query map built from the shared Criteria object and the ad ids that a real
 * GET ads search returns with it. Each test opens the screen, changes its widgets and taps search,
 * which must finish the activity with RESULT_OK; the criteria are read back only after that. The
 * variant and bank-build tests first put a custom boolean resource override, so that the screen is
 * built with its other form.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.CriteresActivity_;
import com.zenlatix.ihm.criteres.budget.CriteresBudgetChoiceActivity_;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The main criteria screen, as the main screen opens it (CriteresActivity_, request 42), and its
 * La Bonne Pierre variant: what they set reaches the ads search.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresTest {

    private ZenlatixApplication app;
    /**
     * The application's own Criteria instance: the screen writes into it, so the assertions read
     * it after search without any result intent.
     */
    private Criteria criteria;

    @Before
    public void setUp() {
        app = ZenlatixApplication.zenlatixApplication;
        // Must run before any screen opens, because both the screens and Searches.search call this
        // backend.
        TestBackend.start(app);
        criteria = app.getCriteria();
    }

    private Activity open() {
        // setup() runs create, start and resume, so the screen is already showing the current
        // criteria when the test gets it.
        return Robolectric.buildActivity(CriteresActivity_.class, new Intent(app, CriteresActivity_.class)).setup().get();
    }

    private static void search(Activity activity) {
        // Tapping search is what copies the widget values into the criteria; the two checks
        // confirm that the screen answered RESULT_OK and closed.
        activity.findViewById(R.id.rechercherButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeRoomsSurfaceAndBudgetNarrowThePurchaseSearch() {
        Activity activity = open();
        ((CheckBox) activity.findViewById(R.id.maisonCheckbox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.piece5Checkbox)).setChecked(true);
        ((ZenlatixRangeBar) activity.findViewById(R.id.rangebarSurface)).setThumbIndices(100, 200);
        ((ZenlatixRangeBar) activity.findViewById(R.id.rangebar_budget)).setThumbIndices(0, 50); // 500 000 €
        search(activity);

        // toMap is the exact query that Searches.search sends as GET ads parameters, so these keys
        // are what the server filters on.
        Map<String, String> query = criteria.toMap();
        assertEquals("Vente", query.get("transaction"));
        assertEquals("maison", query.get("type"));
        assertEquals("5", query.get("rooms"));
        assertEquals("100", query.get("min_surface"));
        // CriteresOuFromPoiTest.ids reduces the returned ads to their ids, here the ads the
        // backend holds for a house with 5 rooms, from 100 m², within the budget.
        assertEquals(List.of(1016, 1022), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }

    @Test
    public void aRentIsBoundedOnTheRentScale() {
        Activity activity = open();
        // The toggle comes first so that the budget thumbs are read on the rent scale: index 20 at
        // 50 € a step gives the 1000 asserted below.
        activity.findViewById(R.id.louerToggle).performClick();
        ((ZenlatixRangeBar) activity.findViewById(R.id.rangebar_budget)).setThumbIndices(0, 20); // 20 steps of 50 €
        search(activity);

        assertEquals(Asset.Transaction.Location, criteria.getTransaction());
        assertEquals(Integer.valueOf(1000), criteria.getPriceMax());
        assertEquals(List.of(1021, 1027), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }

    @Test
    public void thumbsNearTheEndsAndADeletedBudgetSetNoBound() {
        // A budget set before the screen opens, so the delete button has a value to clear.
        criteria.setPriceMax(500000);
        Activity activity = open();
        ((ZenlatixRangeBar) activity.findViewById(R.id.rangebarSurface)).setThumbIndices(2, 298); // shown as "-" and "-"
        // Deleting the budget asks for confirmation in an AlertDialog; its positive button
        // confirms.
        activity.findViewById(R.id.btnDeleteBudgetCriteria).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted on the main looper, so the budget is cleared before
        // search reads the widgets.
        shadowOf(Looper.getMainLooper()).idle();
        search(activity);

        // Thumbs at 2 and 298 count as no bound: the minimum is saved as 0 and the maximum as
        // null, and the deleted budget leaves priceMax null although it was 500000.
        assertEquals(Integer.valueOf(0), criteria.getSurfaceMin());
        assertNull(criteria.getSurfaceMax());
        assertNull(criteria.getPriceMax());
    }

    @Test
    public void theLoanCalculatorIsOfferedInBankBuildsOnly() {
        // Without the override the loan calculator button is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.budgetButton).getVisibility());

        // The second screen is opened after the override is put, so it is built with the bank
        // layout.
        app.getCustomResources().put(R.bool.isBPCE, "true");
        Activity activity = open();
        activity.findViewById(R.id.budgetButton).performClick();
        // Only the class of the started intent is checked; the loan screen itself is not built.
        assertEquals(CriteresBudgetChoiceActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLaBonnePierreVariantSearchesWhatTheLoanAndTheRentsAfford() {
        // Put before open, so the screen is built with the loan and rent seek bars of this
        // variant.
        app.getCustomResources().put(R.bool.isLaBonnePierre, "true");
        Activity activity = open();
        ((SeekBar) activity.findViewById(R.id.seekbarApport)).setProgress(20); // 20 000 €
        ((SeekBar) activity.findViewById(R.id.seekbarMensualite)).setProgress(50); // 500 € a month
        ((SeekBar) activity.findViewById(R.id.seekbarDuree)).setProgress(15); // years
        ((Switch) activity.findViewById(R.id.includeRentsSwitch)).setChecked(true);
        search(activity);

        // loan_number is the duration in months: 15 years × 12 = 180.
        assertEquals("180", criteria.toMap().get("loan_number"));
        // 110 000 € afford the first three; the rents of the fourth raise its budget above its price
        assertEquals(List.of(1008, 1015, 1020, 1028), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }
}
