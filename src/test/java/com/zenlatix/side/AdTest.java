package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenlatix.R;
import com.zenlatix.ihm.ad.AdActivity;
import com.zenlatix.ihm.ad.AdActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad screen shows the ad page until it is closed (MainSideTest: the main screen opens it once
 * a day).
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void theAdPageIsShownUntilClosed() {
        AdActivity activity = Robolectric.buildActivity(AdActivity_.class).setup().get();
        assertEquals(activity.getString(R.string.ad_url), shadowOf((WebView) activity.findViewById(R.id.adWebView)).getLastLoadedUrl());
        activity.findViewById(R.id.adCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
