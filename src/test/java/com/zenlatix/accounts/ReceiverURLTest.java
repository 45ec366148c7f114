package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.services.ReceiverURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * A link to an ad opens the app on that ad: through the launcher when the app starts, at once
 * when it runs already.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverURLTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Before
    public void setUp() {
        TestBackend.start(app);
        ZenlatixApplication.setInitializing(true);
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
    public void aLinkStartsTheAppOnItsAd() {
        ReceiverURL receiver = Robolectric.buildActivity(ReceiverURL.class, link("zenlatix://annonce?ref=1003")).setup().get();
        assertTrue(receiver.isFinishing());
        assertEquals("?source=agency", PreferenceManager.getDefaultSharedPreferences(app).getString("agencyRef", null));
        Robolectric.buildActivity(LoginActivity_.class, nextStarted(LoginActivity_.class)).setup();
        Robolectric.buildActivity(MainActivity_.class, nextStarted(MainActivity_.class)).setup();
        assertEquals(1003, nextStarted(AssetDetailActivity_.class).getIntExtra("assetId", 0));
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
