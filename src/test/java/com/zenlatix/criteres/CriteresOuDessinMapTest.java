/*
 * Walks the drawn-zone flow end to end. The choice screen starts the drawing screen, and the test
 * waits for its Google map, centres it on Paris, then replays a finger stroke through four corners
 * on the paint view. Validation returns a result code, which is handed back to the choice screen,
 * and the criteria are then searched to see which ads fall inside the drawn rectangle.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Criteria;
import com.zenlatix.ihm.criteres.ou.CriteresOuChoiceActivity_;
import com.zenlatix.ihm.criteres.ou.CriteresOuDessinMapActivity_;
import com.zenlatix.widget.PaintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The "où" drawn on the map, opened from the choice screen: the zone drawn with a finger over the
 * map becomes the polygon of the ads search, and the choice screen closes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteresOuDessinMapTest {

    @Test
    public void aZoneDrawnOnTheMapLimitsTheSearchToIt() {
        TestBackend.start(ZenlatixApplication.zenlatixApplication);
        Criteria criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        Activity choice = Robolectric.buildActivity(CriteresOuChoiceActivity_.class).setup().get();
        choice.findViewById(R.id.ouFromDessinButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(43, started.requestCode);
        CriteresOuDessinMapActivity_ draw = Robolectric.buildActivity(CriteresOuDessinMapActivity_.class, started.intent).setup().get();
        // Idling the main looper lets the map fragment attach before its map is requested.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda store the map, because a captured local variable
        // must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        for (Fragment fragment : draw.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportMapFragment) {
                ((SupportMapFragment) fragment).getMapAsync(googleMap -> map[0] = googleMap);
            }
        }
        // The map callback runs on the main looper, so map[0] is set only after this second idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is fixed before projecting, so the corners' screen points match what the map
        // shows.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.855, 2.345), 13));

        draw.findViewById(R.id.fabDraw).performClick();
        PaintView paint = draw.findViewById(R.id.paintView);
        // The corners trace a rectangle from 48.845 to 48.865 north and from 2.325 to 2.365 east,
        // clockwise from the north-west.
        LatLng[] corners = {new LatLng(48.865, 2.325), new LatLng(48.865, 2.365), new LatLng(48.845, 2.365), new LatLng(48.845, 2.325)};
        for (int i = 0; i < corners.length; i++) {
            Point point = map[0].getProjection().toScreenLocation(corners[i]);
            // The first corner starts the stroke, and the others extend it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            paint.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, point.x, point.y, 0));
        }
        // The up event ends the stroke before validation.
        paint.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        draw.findViewById(R.id.btnValider).performClick();

        assertEquals(7, shadowOf(draw).getResultCode());
        shadowOf(choice).receiveResult(started.intent, 7, null);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
        assertEquals(List.of(1001, 1004, 1006, 1007, 1008, 1029), CriteresOuFromPoiTest.ids(Searches.search(criteria)));
    }
}
