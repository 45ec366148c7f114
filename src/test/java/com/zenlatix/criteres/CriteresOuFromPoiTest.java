/*
 * Covers the around-a-place and between-two-places location screens. Places are chosen through
 * pick, which drives the place search screen by hand and passes its result back to the host. The
 * test then sets the transport mode and distance and validates, which stores the zone in the
 * shared criteria. Searches.search gives the remaining ads, which ids turns into sorted ids for
 * comparison. The two-place test also checks that zones too far apart are refused without touching
 * the criteria.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.CriteriaPOI;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromDeuxPointsActivity_;
import com.zenlatix.ihm.criteres.ou.CriteresOuFromPoiActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "où" around a point of interest and between two points: the places come from the Places
 * stand-in, and the zone reaches the ads search as a polygon (pligne).
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresOuFromPoiTest {

    private Criteria criteria;

    @Before
    public void setUp() {
        TestBackend.start(ZenlatixApplication.zenlatixApplication);
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
    }

    @Test
    public void aPointOfInterestLimitsTheSearchToTheSquareAroundIt() {
        Activity activity = Robolectric.buildActivity(CriteresOuFromPoiActivity_.class).setup().get();
        pick(activity, R.id.place_autocomplete_fragment2, "Montparnasse");
        activity.findViewById(R.id.transportPiedButton).performClick();
        ((Spinner) activity.findViewById(R.id.spDistanceLieu)).setSelection(3); // 1 km
        activity.findViewById(R.id.validerButton).performClick();

        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("Gare Montparnasse", criteria.getPoi2().getPlace().getName());
        assertEquals(CriteriaPOI.TransportMode.WALKING, criteria.getPoi2().getMode());
        assertEquals(List.of(1001, 1029), ids(Searches.search(criteria)));
    }

    @Test
    public void twoPointsLimitTheSearchToWhereTheirZonesMeet() {
        Activity activity = Robolectric.buildActivity(CriteresOuFromDeuxPointsActivity_.class).setup().get();
        pick(activity, R.id.place_autocomplete_fragment1, "Montparnasse");
        pick(activity, R.id.place_autocomplete_fragment2, "Gare de Lyon");
        activity.findViewById(R.id.transportMetroButton1).performClick();
        activity.findViewById(R.id.transportVeloButton2).performClick();
        Spinner distance1 = activity.findViewById(R.id.spDistanceLieu1);
        Spinner distance2 = activity.findViewById(R.id.spDistanceLieu2);
        distance1.setSelection(2); // 500 m: the zones don't meet
        distance2.setSelection(2);
        activity.findViewById(R.id.validerButton).performClick();

        // A refused zone shows the no-overlap toast and leaves the polygon unset.
        assertEquals(activity.getString(R.string.criteres_ou_deuxpoints_nooverlap), ShadowToast.getTextOfLatestToast());
        assertNull(criteria.getPolygon());

        // On the same spinners and the same screen, the second validation runs with both distances
        // widened.
        distance1.setSelection(5); // 3 km
        distance2.setSelection(5);
        activity.findViewById(R.id.validerButton).performClick();

        assertEquals(7, shadowOf(activity).getResultCode());
        Map<String, String> query = criteria.toMap();
        // The overlap is sent under pligne as four comma-separated entries.
        assertEquals(4, query.get("pligne").split(",").length);
        assertEquals(List.of(1004, 1007, 1008), ids(Searches.search(criteria)));
    }

    /** Taps the place field in the container, searches the text in the place search and picks the first place. */
    static void pick(Activity host, int container, String text) {
        ((ViewGroup) host.findViewById(container)).getChildAt(0).performClick();
        // Clicking the field's first child starts the place search for a result. Robolectric only
        // records that intent, so it is read back here and the search screen is built from it.
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The search screen's content must be a layout with the text field as its first child and
        // the result list as its second; any other layout breaks these casts.
        ViewGroup layout = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(text);
        ((ListView) layout.getChildAt(1)).performItemClick(null, 0, 0);
        // Passes the search screen's result code and intent back to the host, as if the search had
        // returned.
        shadowOf(host).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /**
     * Gathers the ad ids and sorts them in natural order, so expected lists can be written in
     * ascending order whatever order the search returns.
     */
    static List<Integer> ids(List<AssetLite> ads) {
        List<Integer> ids = new ArrayList<>();
        for (AssetLite ad : ads) {
            ids.add(ad.getId());
        }
        ids.sort(null);
        return ids;
    }
}
