/*
 * Checks how the main activity opens the side screens, against the test backend that setUp starts.
 * On phones, the first build starts the ad. The drawer's news entry shows the unread count, and
 * each drawer entry starts its own activity; a second build on the same day starts nothing. With
 * tablet qualifiers, the drawer's agency entry puts fragments into the main screen instead. The
 * test looks them up by their simple class name as tag, opens the detail from the list, pops both
 * and checks that the map menu returns.
 */
package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.actualite.ActualityActivty_;
import com.zenlatix.ihm.ad.AdActivity_;
import com.zenlatix.ihm.agence.AgenceActivity_;
import com.zenlatix.ihm.agence.AgenceDetailFragment_;
import com.zenlatix.ihm.agence.ListeAgenceFragment_;
import com.zenlatix.ihm.partenaires.PartenairesActivity_;
import com.zenlatix.ihm.rssreader.RssReaderService;
import com.zenlatix.ihm.tuto.TutoActivity_;
import com.zenlatix.server.BackendServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * What the main screen does with the side screens: the ad at start, the news badge, the drawer
 * entries on phones, and on tablets the agency list and detail in the right pane.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSideTest {

    /**
     * Kept so the first test can build the feed URL from the server's root URL.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start(RuntimeEnvironment.getApplication());
        // Fine location is granted before any main activity is built, so it starts with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theAdTheNewsBadgeAndTheDrawerEntries() throws InterruptedException {
        // Same setup as the news test: the feed points at the server, and the static load date is
        // cleared so this build loads the three-item feed.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.string.rss_url, server.getRootUrl() + "rss/{locale}.xml");
        RssReaderService.setLastLoadDate(null);
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The first intent the main screen starts is the ad.
        assertEquals(AdActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NavigationView drawer = activity.findViewById(R.id.navViewInternal);
        final MenuItem actus = drawer.getMenu().findItem(R.id.navItemActus);
        // The badge is the news item's action view; its text stays empty until the feed has been
        // read.
        TestBackend.await(() -> ((TextView) MenuItemCompat.getActionView(actus)).getText().length() > 0);
        assertEquals("3", ((TextView) MenuItemCompat.getActionView(actus)).getText().toString());

        // Parallel arrays: drawer item i must start screen i, and each start is popped before the
        // next click.
        int[] items = {R.id.navItemAgence, R.id.navItemActus, R.id.navItemCIMPartenaires, R.id.navItemTuto};
        Class<?>[] screens = {AgenceActivity_.class, ActualityActivty_.class, PartenairesActivity_.class, TutoActivity_.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The client area's sign-in page is asked for over HTTPS.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.navItemLadresseEspaceClient));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").startsWith("https://"));

        // The ad is shown once a day.
        MainActivity_ again = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Null means the second build started no activity at all, the ad included.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onTabletsTheAgencyListOpensTheDetailBesideTheMap() throws InterruptedException {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.navViewInternal)).getMenu().performIdentifierAction(R.id.navItemAgence, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment list = fragments.findFragmentByTag(ListeAgenceFragment_.class.getSimpleName());
        final ListView agencies = list.getView().findViewById(R.id.agenceListView);
        TestBackend.await(() -> agencies.getAdapter().getCount() == 6);
        MenuItem mapMenu = shadowOf(activity).getOptionsMenu().findItem(R.id.map_menu);
        // The map menu item is hidden while the agency list is shown.
        assertFalse(mapMenu.isVisible());

        // Row 0 is the first agency in department order, AG-BDX; the detail fragment receives its
        // id as an argument.
        agencies.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = fragments.findFragmentByTag(AgenceDetailFragment_.class.getSimpleName());
        assertEquals("AG-BDX", detail.getArguments().getString(AgenceDetailFragment_.ARG_ID_AGENCY));

        // The first pop removes the detail and the second removes the list.
        fragments.popBackStackImmediate();
        fragments.popBackStackImmediate();
        // The list leaves after its exit transition; the main screen then leaves agency mode.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle runs the list's exit transition, after which the map menu item is visible
        // again.
        assertTrue(mapMenu.isVisible());
    }
}
