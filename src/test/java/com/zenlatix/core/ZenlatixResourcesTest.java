/*
 * Checks that entries in the application's custom resource map override the packaged boolean,
 * color and string resources as an activity sees them. The entries are keyed by resource id and
 * held as strings. An id left out of the map keeps its packaged value.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ZenlatixResourcesTest {

    @Test
    public void theCustomValuesOfTheApplicationReplaceThePackagedOnes() {
        ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
        Resources packaged = app.getResources();
        // The flag is flipped from whatever the package holds, so the override shows either way
        // the build is set.
        boolean isBPCE = packaged.getBoolean(R.bool.isBPCE);
        HashMap<Integer, String> custom = app.getCustomResources();
        custom.put(R.bool.isBPCE, String.valueOf(!isBPCE));
        custom.put(R.color.colorPrimary, "#123456");
        custom.put(R.string.app_name, "Agence du port");

        // The map is filled before the activity is built, and the checks below depend on that
        // order.
        TechnicalSettingsActivity_ activity = Robolectric.buildActivity(TechnicalSettingsActivity_.class).setup().get();

        assertEquals(!isBPCE, activity.getResources().getBoolean(R.bool.isBPCE));
        // The six-digit string reads back as an opaque color: "#123456" gives 0xFF123456.
        assertEquals(0xFF123456, ContextCompat.getColor(activity, R.color.colorPrimary));
        assertEquals("Agence du port", activity.getString(R.string.app_name));
        assertEquals(packaged.getColor(R.color.colorAccent, null), ContextCompat.getColor(activity, R.color.colorAccent));
    }
}
