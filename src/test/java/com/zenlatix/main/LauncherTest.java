/*
 * Starts the app's entry screens through the Screens helper with TestBackend running. It checks
 * that the launcher opens the main search screen and that brand flags in the custom resources send
 * the login screen elsewhere. It also checks that a deep link passes from screen to screen to the
 * ad detail. Each step takes the intent the previous screen started, with Screens.started, and
 * starts it with Screens.start.
 */
package com.zenlatix.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.biens.ListeBienFragment_;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity_;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.ihm.map.MapsFragment_;
import com.zenlatix.ihm.utils.WebViewWithAcceptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher routes by the brand flags (this build: the main search
 * screen), and a deep link to an ad goes through it to the ad's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private Application app;

    @Before
    public void setUp() {
        // Application shared by the tests; the backend is started on it before each one.
        app = RuntimeEnvironment.getApplication();
        TestBackend.start(app);
    }

    @Test
    public void theLauncherOpensTheSearchScreen() {
        // The package's launch intent starts the launcher activity, which finishes once it has
        // started the main screen. That screen holds the map and list fragments, tagged with their
        // class simple names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Screens.start(launch);
        assertTrue(launcher.isFinishing());

        MainActivity_ main = (MainActivity_) Screens.start(Screens.started(MainActivity_.class));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MapsFragment_.class.getSimpleName()));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ListeBienFragment_.class.getSimpleName()));
    }

    @Test
    public void otherBrandsStartOnTheirOwnScreens() {
        // A bank build shows its terms at first launch.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.bool.isBPCE, "true");
        Screens.start(new Intent(app, LoginActivity_.class));
        assertNotNull(Screens.started(WebViewWithAcceptActivity.class));

        // An extranet-only build with no extranet configured yet opens the configuration screen.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.bool.isExtranetOnly, "true");
        // An empty extranet root url means no extranet is configured, so the extranet-only build
        // opens the configuration screen.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.string.extranet_root_url, "");
        Screens.start(new Intent(app, LoginActivity_.class));
        assertNotNull(Screens.started(ApplicationConfigurationActivity_.class));
    }

    @Test
    public void aDeepLinkOpensTheAd() {
        // The deep link is resolved to the activity that handles it. The login screen and then the
        // main screen each pass it on, until the main screen starts the ad detail for the
        // asset_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenlatix://ad?asset_id=1004"));
        link.setComponent(link.resolveActivity(app.getPackageManager()));
        Screens.start(link);
        Screens.start(Screens.started(LoginActivity_.class));
        Screens.start(Screens.started(MainActivity_.class));

        Intent detail = Screens.started(AssetDetailActivity_.class);
        Activity ad = Screens.start(detail);
        // The ad detail fills after it starts, so the test waits until the window's texts include
        // the ad's locality.
        TestBackend.await(() -> Screens.texts(ad.getWindow().getDecorView()).contains("75004 Paris"));
    }
}
