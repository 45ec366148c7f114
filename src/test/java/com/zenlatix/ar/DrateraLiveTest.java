/*
 * Opens the live camera view at a fixed position, with only the camera permission granted and only
 * a rotation-vector sensor present, and checks the screen it builds. The warning must be hidden,
 * the tutorial overlay shown, the AR view placed as the first child of its layer, and exactly one
 * sensor listener registered.
 */
package com.zenlatix.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenlatix.ihm.dratera.DrateraLiveActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import dratera.co.live.ARView;
import dratera.co.live.R;

@RunWith(RobolectricTestRunner.class)
public class DrateraLiveTest {

    @Test
    public void theLiveViewOpensAtThePositionGivenOverTheCamera() {
        Context context = RuntimeEnvironment.getApplication();
        // The position comes in the intent, so the camera is the only permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The rotation vector is the only sensor added, so the single listener asserted at the end
        // has to be listening to it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));

        DrateraLiveActivity_ activity = Robolectric.buildActivity(DrateraLiveActivity_.class,
                DrateraLiveActivity_.intent(context).mLatitude(48.8566).mLongitude(2.3522).get()).setup().get();

        // The R used here is the library's own resource class, so these ids come from that
        // library's layouts.
        assertEquals(View.GONE, activity.findViewById(R.id.warning).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tuto_solenlive).getVisibility());
        ViewGroup layer = activity.findViewById(R.id.augmented_reality_view);
        assertTrue(layer.getChildAt(0) instanceof ARView);
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }
}
