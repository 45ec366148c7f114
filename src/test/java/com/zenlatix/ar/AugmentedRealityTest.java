/*
 * Runs the augmented-reality screen under Robolectric with all the hardware it needs faked:
 * permissions, system features, an accelerometer, a magnetometer and a back camera. The activity
 * starts at a fixed position, and the test fires its camera surface callbacks by hand. It then
 * waits for ads fetched from the test backend to appear on the radar. Sensor events next set the
 * device's heading, after which the test checks the radar dot, the detail panel and the click on
 * the ad's picture. The controller is finally taken through pause, stop and destroy.
 */
package com.zenlatix.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ihm.augmented_reality.AugmentedRealityActivity_;
import com.zenlatix.ihm.augmented_reality.RadarView;
import com.zenlatix.ihm.detail.AssetDetailActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityTest {

    @Test
    public void theArScreenShowsTheAdsAroundThePositionAndPlacesThemOnTheRadar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.start(app);
        // Granted up front so the activity goes down its normal path instead of asking the user
        // for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String feature : new String[]{PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_SENSOR_ACCELEROMETER, PackageManager.FEATURE_SENSOR_COMPASS}) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The shadow sensor manager only hands out sensors that were added to it, so both are
        // registered before the activity asks for them.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // A single back-facing camera at id 0, mounted at 90 degrees.
        ShadowCamera.addCameraInfo(0, back);

        // The generated intent builder sets the starting position to 48.8510, 2.3330.
        ActivityController<AugmentedRealityActivity_> controller = Robolectric.buildActivity(AugmentedRealityActivity_.class,
                AugmentedRealityActivity_.intent(app).mLatitude(48.8510).mLongitude(2.3330).get()).setup();
        AugmentedRealityActivity_ activity = controller.get();
        SurfaceView surface = activity.findViewById(R.id.surface);
        // The fake surface holder never creates a surface on its own, so each registered callback
        // is told of the creation and the size by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        RadarView radar = activity.findViewById(R.id.miniRadar);
        // Waits at most 100 rounds of 50 ms, about five seconds, for the first radar child. Each
        // round drains the main looper so that results posted from the network thread get
        // delivered.
        for (int i = 0; i < 100 && radar.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Ads 1001 and 1029 share a place about 200 m to the south-west; the others are farther
        // or not exclusive mandates.
        assertEquals(1, radar.getChildCount());

        // Held upright, the back camera looking south-west (225 degrees).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 9.81f, 0}).setTimestamp(1_000_000_000L).build());
        // Gravity lies along the device's y axis, so the field's x and z parts are the horizontal
        // ones; their equal size puts the heading halfway between two compass points.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{14.1f, -40f, 14.1f}).setTimestamp(1_000_000_000L).build());
        // Moves the main looper's clock forward 200 ms, so work posted with a delay of up to that
        // much runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // On the radar the place is ahead, a little to the left of the centre.
        View dot = radar.getChildAt(0);
        assertEquals(View.VISIBLE, dot.getVisibility());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) dot.getLayoutParams();
        // Half the radar's width is used as the centre on both axes.
        int centre = radar.getLayoutParams().width / 2;
        // A bottom margin more than 5 pixels past the centre puts the dot in the upper half of the
        // radar, which means ahead.
        assertTrue(place.bottomMargin > centre + 5);
        // A left margin just under the centre, by less than 5 pixels, means slightly to the left.
        assertTrue(place.leftMargin < centre && place.leftMargin > centre - 5);
        // Its marker is in view and the detail panel tells of its ad.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailLayout).getVisibility());
        assertEquals("Paris", ((TextView) activity.findViewById(R.id.tvCpVille)).getText().toString());
        // Its picture opens the ad.
        activity.findViewById(R.id.imageView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // Either of the two ads at the shared place may be the one shown, so both ids are
        // accepted.
        assertTrue(Arrays.asList(1001, 1029).contains(detail.getSerializableExtra("assetId")));
        controller.pause().stop().destroy();
    }
}
