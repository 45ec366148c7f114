package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.ad.AdActivity;
import com.zenlatix.ihm.ad.AdActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad at start: displayAd asks for it once a day when an ad page is set, and the ad screen shows
 * that page until it is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /** Counts the AdEvents, as the main screen receives them. */
    public static class Host {
        int ads;

        public void onEvent(AdActivity.AdEvent event) {
            ads++;
        }
    }

    private final Host host = new Host();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(host);
    }

    @Test
    public void theAdIsAskedOnceADayAndShownUntilClosed() {
        EventBus.getDefault().register(host);
        ZenlatixCompatActivity main = Robolectric.buildActivity(ZenlatixCompatActivity.class).setup().get();

        AdActivity.displayAd(main);
        assertEquals(0, host.ads);

        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.string.ad_url, "http://localhost/pub.html");
        AdActivity.displayAd(main);
        AdActivity.displayAd(main);
        assertEquals(1, host.ads);

        AdActivity activity = Robolectric.buildActivity(AdActivity_.class).setup().get();
        assertEquals("http://localhost/pub.html", shadowOf((WebView) activity.findViewById(R.id.adWebView)).getLastLoadedUrl());
        activity.findViewById(R.id.adCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
