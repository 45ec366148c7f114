package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.services.ReceiverURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * A link to an ad while the app runs opens the ad at once (on start it goes through the launcher:
 * LauncherTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverURLTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Before
    public void setUp() {
        TestBackend.start(app);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private Intent nextStarted(Class<?> screen) {
        ShadowApplication shadow = shadowOf(app);
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    @Test
    public void aLinkWhileTheAppRunsOpensTheAdAtOnce() {
        Robolectric.buildActivity(MainActivity_.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        Robolectric.buildActivity(ReceiverURL.class, link("zenlatix://annonce?ids=1004")).setup();
        assertEquals(1004, nextStarted(AssetDetailActivity_.class).getIntExtra("assetId", 0));
    }
}
