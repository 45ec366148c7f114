/*
 * Exercises four Utils helpers under Robolectric: the overlap of the squares around two places,
 * the round trip between a stored distance and its spinner position, turning a marker view into a
 * bitmap, and sizing a list to all its rows. Each test builds its inputs directly and checks the
 * numbers or sizes the helper gives back.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;
import com.zenlatix.entities.CriteriaPOI;
import com.zenlatix.entities.GooglePlace;
import com.zenlatix.ihm.utils.Cst;
import com.zenlatix.ihm.utils.Utils;
import com.zenlatix.widget.MapCustomMarkerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The Utils rules that the "où" criteria, the map markers and the seller space rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static final LatLng PARIS = new LatLng(48.8566, 2.3522);

    @Test
    public void zoneBetweenTwoPlacesIsTheOverlapOfTheirSquares() {
        // Heading 90 is due east, so the second centre sits 1 km east of Paris at the same
        // latitude.
        LatLng east = SphericalUtil.computeOffset(PARIS, 1000, 90);
        List<LatLng> zone = Utils.computeIntersection(poi(PARIS, 1000), poi(east, 1000));

        // Squares of 2 km side whose centres are 1 km apart share a 1 km by 2 km rectangle.
        assertEquals(4, zone.size());
        // Consecutive corners follow the rectangle's outline: the first edge is the 1 km side and
        // the next is the 2 km side. The 5 m tolerance absorbs rounding in the spherical offsets.
        assertEquals(1000, SphericalUtil.computeDistanceBetween(zone.get(0), zone.get(1)), 5);
        assertEquals(2000, SphericalUtil.computeDistanceBetween(zone.get(1), zone.get(2)), 5);
        // square.get(0) gives the northern bound, and square.get(2) gives the southern and eastern
        // bounds. Every corner must therefore lie in the eastern half of the Paris square, between
        // its centre's longitude and its east edge.
        List<LatLng> square = Utils.squareAroundPlace(PARIS, 1000);
        for (LatLng corner : zone) {
            assertTrue(corner.latitude <= square.get(0).latitude + 1e-9 && corner.latitude >= square.get(2).latitude - 1e-9);
            assertTrue(corner.longitude >= PARIS.longitude - 1e-6 && corner.longitude <= square.get(2).longitude + 1e-9);
        }

        // At 5 km apart, the 1 km half-sides leave a 3 km gap. The squares don't meet, and the
        // result is an empty list, not null.
        LatLng far = SphericalUtil.computeOffset(PARIS, 5000, 90);
        assertTrue(Utils.computeIntersection(poi(PARIS, 1000), poi(far, 1000)).isEmpty());
    }

    @Test
    public void storedDistanceGivesBackItsSpinnerPosition() {
        // Each stored distance must map back to its own index, so a duplicated value in
        // Cst.distancesInMeters would fail here.
        for (int i = 0; i < Cst.distancesInMeters.length; i++) {
            assertEquals(i, Utils.findDistanceIndex(Cst.distancesInMeters[i]));
        }
        // A missing distance falls back to the first spinner position.
        assertEquals(0, Utils.findDistanceIndex(null));
    }

    @Test
    public void markerViewInflatedWithoutParentBecomesAnIcon() {
        MapCustomMarkerView marker = new MapCustomMarkerView(RuntimeEnvironment.getApplication());
        marker.init(false, true, false, 12);
        // The view has no parent, so nothing has measured or laid it out before getBitmapFromView.
        Bitmap icon = Utils.getBitmapFromView(marker);
        assertNotNull(icon);
        assertTrue(icon.getWidth() > 0);
        assertEquals(icon.getWidth(), icon.getHeight());
    }

    @Test
    public void listInAScrollViewTakesTheHeightOfAllItsRows() {
        final Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        // The list is built in code, so it has no layout params until they are set here; the
        // helper's result is then read from their height.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setDividerHeight(2);
        // Every row is a bare view with a 50 px minimum height, so each row's height is known
        // exactly.
        list.setAdapter(new ArrayAdapter<String>(context, 0, new String[]{"a", "b", "c"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(context);
                row.setMinimumHeight(50);
                return row;
            }
        });
        Utils.makeListViewScrollable(list);
        // Three rows of 50 plus the two 2 px dividers between them give 154.
        assertEquals(3 * 50 + 2 * 2, list.getLayoutParams().height);
    }

    /** A place as the saved criteria give it back (through Gson). */
    private static CriteriaPOI poi(LatLng latLng, int meters) {
        // The coordinates are concatenated into the JSON text, so latLng is read back as an object
        // with latitude and longitude fields.
        GooglePlace place = new Gson().fromJson("{\"id\":\"p\",\"name\":\"p\",\"latLng\":{\"latitude\":"
                + latLng.latitude + ",\"longitude\":" + latLng.longitude + "}}", GooglePlace.class);
        return new CriteriaPOI(place, CriteriaPOI.TransportMode.WALKING, meters);
    }
}
