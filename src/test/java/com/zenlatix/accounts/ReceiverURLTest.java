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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link to an ad while the app runs opens the ad at once (on start it goes through the launcher:
 * LauncherTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverURLTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Test
    public void aLinkWhileTheAppRunsOpensTheAdAtOnce() {
        TestBackend.start(app);
        Robolectric.buildActivity(MainActivity_.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        Robolectric.buildActivity(ReceiverURL.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenlatix://annonce?ids=1004"))).setup();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AssetDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004, detail.getIntExtra("assetId", 0));
    }
}
