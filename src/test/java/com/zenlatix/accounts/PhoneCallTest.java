/*
 * Starts the call-confirmation activity with the extras it reads and checks both of its branches.
 * With a number, exactly one dialog appears; its positive button starts a dial intent, finishes
 * the activity and posts a tracking record to the test backend. Without a number, the activity
 * shows a toast, shows no dialog and finishes. The tracking record reaches the backend's store
 * asynchronously, so the test polls for it instead of reading it at once.
 */
package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.server.BackendServer;
import com.zenlatix.services.TrackingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The call confirmation: one dialog whose Call button opens the dialer on the number and tracks
 * the call; without a number, a message and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Test
    public void onAPhoneOneDialogAsksThenDialsAndTracksTheCall() {
        // Started before the activity so that the tracking sent after the click has a server to
        // reach.
        BackendServer server = TestBackend.start(app);
        // as the agency detail's callAgency puts it
        Intent intent = new Intent(app, PhoneCallActivity.class)
                .putExtra("PHONE_NUMBER", "0478000004")
                .putExtra("TRACKING_TYPE", TrackingService.TrackingType.PhoneCall)
                .putExtra("AGENCY_ID", "AG-LYO");
        // setup() runs create, start and resume, so the dialog is already showing when it returns.
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class, intent).setup().get();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted on the main looper, so the dial intent and the finish
        // happen before the assertions below.
        ShadowLooper.idleMainLooper();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0478000004", dial.getDataString());
        assertTrue(activity.isFinishing());
        // Tracking arrives off the main thread, so the list is polled until its first entry
        // exists.
        TestBackend.await(() -> !server.getStore().tracking.isEmpty());
        assertEquals("call", server.getStore().tracking.get(0).get("type"));
        // The TRACKING_TYPE and AGENCY_ID extras come back as the record's "type" and "agency"
        // values.
        assertEquals("AG-LYO", server.getStore().tracking.get(0).get("agency"));
    }

    @Test
    public void withoutANumberItSaysSoAndCloses() {
        // Only the tracking type is given, so the missing PHONE_NUMBER extra is what sends the
        // activity down its error branch.
        PhoneCallActivity activity = Robolectric.buildActivity(PhoneCallActivity.class,
                new Intent(app, PhoneCallActivity.class).putExtra("TRACKING_TYPE", TrackingService.TrackingType.PhoneCall)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.phone_call_number_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
