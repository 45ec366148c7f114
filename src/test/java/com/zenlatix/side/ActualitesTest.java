/*
 * Drives the news screen against the test server's feed and checks both the screen and the unread
 * count that RssReaderService posts on the default EventBus. The feed address resource is pointed
 * at the server, and the static last load date is cleared. Then Badge is registered and the
 * activity is built. The test polls until the list shows rows, opens the second item, goes back
 * and marks all items read, checking the unread count after each step (3, 2, 0).
 */
package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.actualite.ActualityActivty;
import com.zenlatix.ihm.actualite.ActualityActivty_;
import com.zenlatix.ihm.rssreader.RssEvent;
import com.zenlatix.ihm.rssreader.RssReaderService;
import com.zenlatix.server.BackendServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * News, as the drawer opens them: the feed of the backend stand-in listed, an item opened and
 * marked read, then all of them, each change counted in the unread count RssReaderService posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ActualitesTest {

    /** Receives the RssEvents as the main screen's badge does. */
    public static class Badge {
        /**
         * -1 means no event has arrived yet, so reading 3 proves an event was posted.
         */
        int unread = -1;

        /**
         * This EventBus version delivers events to public methods named onEvent that take the
         * event type.
         */
        public void onEvent(RssEvent event) {
            unread = event.getNumberItemsUnread();
        }
    }

    private final Badge badge = new Badge();

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton; without unregistering, this Badge would
        // keep receiving events in later tests.
        EventBus.getDefault().unregister(badge);
    }

    @Test
    public void theFeedIsListedReadAndCounted() throws InterruptedException {
        BackendServer server = TestBackend.start(RuntimeEnvironment.getApplication());
        // The feed address is a customisable resource, as the application configuration sets it.
        ZenlatixApplication.zenlatixApplication.getCustomResources().put(R.string.rss_url, server.getRootUrl() + "rss/{locale}.xml");
        // Clears the last load date, which is static and could be left set by another test.
        RssReaderService.setLastLoadDate(null);
        EventBus.getDefault().register(badge);

        ActualityActivty activity = Robolectric.buildActivity(ActualityActivty_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.actualityRecyclerView);
        // Waits up to 200 × 20 ms = 4 s, idling the looper each time, until the RecyclerView has
        // laid out at least one row.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, badge.unread);
        assertEquals("Taux immobiliers : une légère baisse ce mois-ci",
                ((TextView) list.getChildAt(0).findViewById(R.id.actualityRowNotSponsoriseTitle)).getText().toString());

        // Opening row 1 shows its detail in the same activity and hides the list, and the unread
        // count drops from 3 to 2.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Diagnostic de performance énergétique : ce qui change",
                ((TextView) activity.findViewById(R.id.actualityDetailTitle)).getText().toString());
        assertTrue(activity.findViewById(R.id.actualityDetailTitle).isShown());
        assertFalse(list.isShown());
        assertEquals(2, badge.unread);

        // Back returns to the list, where row 1's unread marker is now INVISIBLE.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        assertEquals(android.view.View.INVISIBLE, list.getChildAt(1).findViewById(R.id.actualityRowNotSponsoriseLuOrNot).getVisibility());

        // The see-read button marks every item read: the count reaches 0 and row 0's marker is
        // hidden too.
        activity.findViewById(R.id.see_lu_actuality).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, badge.unread);
        assertEquals(android.view.View.INVISIBLE, list.getChildAt(0).findViewById(R.id.actualityRowNotSponsoriseLuOrNot).getVisibility());
    }
}
