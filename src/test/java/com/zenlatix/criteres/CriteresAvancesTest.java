/*
 * Drives the advanced criteria screen: boxes are ticked, the screen is validated, and the shared
 * criteria are turned into search parameters and run through Searches.search. Two tests first set
 * a brand flag in the application's custom resources, which makes the screen host a different
 * fragment with its own boxes. The criteria object is taken from the application in setUp and read
 * after each validation, so the screen must write into that same instance.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesActivity_;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesFragmentCushman;
import com.zenlatix.ihm.criteres.avances.CriteresAvancesFragmentLBP;
import com.zenlatix.ihm.utils.ZenlatixRangeBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The advanced criteria and their brand variants (Cushman, La Bonne Pierre), each reached by its
 * brand flag: what they set reaches the ads search.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresAvancesTest {

    private ZenlatixApplication app;
    private Criteria criteria;

    @Before
    public void setUp() {
        app = ZenlatixApplication.zenlatixApplication;
        TestBackend.start(app);
        criteria = app.getCriteria();
    }

    /**
     * Each call builds a new screen, which reads the brand flags as they stand at that moment.
     */
    private FragmentActivity open() {
        return Robolectric.buildActivity(CriteresAvancesActivity_.class).setup().get();
    }

    /**
     * Ticks each given box. Every id must be a CheckBox on the current screen, or the cast fails.
     */
    private static void check(Activity activity, int... boxes) {
        for (int box : boxes) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
    }

    @Test
    public void amenitiesOrientationAndBedroomsNarrowTheSearch() {
        FragmentActivity activity = open();
        check(activity, R.id.liftCheckbox, R.id.orientationSouthCheckbox, R.id.sleepingRoom2Checkbox);
        activity.findViewById(R.id.validerButton).performClick();

        assertTrue(activity.isFinishing());
        // A ticked amenity is sent as "1" under its own key.
        assertEquals("1", criteria.toMap().get("lift"));
        assertEquals(List.of(1001, 1007, 1024, 1029), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }

    @Test
    public void theCushmanVariantSearchesByItsFeatures() {
        // The flag is set before open() so that the activity chooses its fragment with the flag in
        // place.
        app.getCustomResources().put(R.bool.isCushman, "true");
        FragmentActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.criteresAvances_fragment_container) instanceof CriteresAvancesFragmentCushman);
        check(activity, R.id.fauxPlancherCheckbox);
        activity.findViewById(R.id.validerButton).performClick();

        assertEquals("cw_faux_plancher", criteria.toMap().get("more"));
        assertEquals(List.of(1006), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }

    @Test
    public void theLaBonnePierreVariantSearchesByTypeAndYieldAndKeepsEachSellerOnce() {
        app.getCustomResources().put(R.bool.isLaBonnePierre, "true");
        FragmentActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.criteresAvances_fragment_container) instanceof CriteresAvancesFragmentLBP);
        check(activity, R.id.residenceEtudianteCheckbox, R.id.residenceServicesCheckbox);
        ((ZenlatixRangeBar) activity.findViewById(R.id.rangebar_rentabilite)).setThumbIndices(4, 5);
        activity.findViewById(R.id.validerButton).performClick();

        assertEquals(List.of(1015, 1020), CriteresOuFromPoiTest.ids(Searches.search(criteria)));

        // Validating the same choice twice, from two new screens, must still leave a single
        // "professionnel" value under custom, not a repeated one.
        for (int i = 0; i < 2; i++) {
            activity = open();
            check(activity, R.id.professionnelsCheckbox);
            activity.findViewById(R.id.validerButton).performClick();
        }
        assertEquals("professionnel", criteria.toMap().get("custom"));
    }
}
