/*
 * Follows a push token and a push message through the app's services. The launcher queues the
 * registration service, and running that service's handler stores a token. The token is then read
 * back and expected on every tracking record; a refresh from the instance-ID listener queues the
 * same registration again. A received message becomes a notification whose content intent opens
 * the launcher, and the main screen built after it shows the message in a dialog. Services run
 * only when the test calls create, startCommand or onHandleIntent itself.
 */
package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.server.BackendServer;
import com.zenlatix.services.TrackingService;
import com.zenlatix.services.notifications.MyGcmListenerService;
import com.zenlatix.services.notifications.MyInstanceIDListenerService;
import com.zenlatix.services.notifications.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Push notifications through the GCM stand-in: the device's token, registered from the launcher
 * and sent with the tracking; a message shown as a notification whose tap opens the app on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;

    @Test
    public void theLauncherRegistersTheTokenThatTheTrackingSends() {
        // Needed so the tracking sent by the call below has somewhere to go.
        BackendServer server = TestBackend.start(app);
        LoginActivity_ launcher = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // The launcher only queues the service intent and Robolectric does not run it, which is
        // why the service is built and invoked by hand below.
        Intent registration = shadowOf(launcher).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // Calls onHandleIntent directly with the queued intent, doing on the test thread the work
        // an intent service would do on its worker thread.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get().onHandleIntent(registration);
        // The token must exist at this point, because the tracking below is expected to carry it.
        String token = RegistrationIntentService.getToken_2(app);
        assertNotNull(token);

        // a refresh asked by the host registers again, and the token stays the device's
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent(InstanceIDListenerService.ACTION_REFRESH)).create()
                .startCommand(0, 1);
        // The listener service has no activity, so the registration it starts is read from the
        // application's queue of started services.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Any tracked event would do; a confirmed call is a quick one to trigger.
        Robolectric.buildActivity(PhoneCallActivity.class, new Intent(app, PhoneCallActivity.class).putExtra("PHONE_NUMBER", "0140000010")
                .putExtra("TRACKING_TYPE", TrackingService.TrackingType.BankPhoneCall)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> !server.getStore().tracking.isEmpty());
        // The record's "push" value must equal the token stored by the registration.
        assertEquals(token, server.getStore().tracking.get(0).get("push"));
    }

    @Test
    public void aMessageIsNotifiedAndItsTapShowsItInTheApp() throws InterruptedException {
        TestBackend.start(app);
        // "from" is the sender the listener filters on; "type" and "message" are what the
        // notification is built from.
        Intent message = new Intent(GcmListenerService.ACTION_RECEIVE).putExtra("from", "123456789")
                .putExtra("type", "message").putExtra("message", "Nouvelle baisse de prix");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test polls for it.
        TestBackend.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nouvelle baisse de prix", shadowOf(notification).getContentText().toString());

        // ignored senders give nothing
        Robolectric.buildService(MyGcmListenerService.class, new Intent(message).putExtra("from", "601076858001")).create().startCommand(0, 2);
        // A notification that should never appear cannot be polled for, so the test waits a fixed
        // time and then checks that the count is still one.
        Thread.sleep(200);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // The intent saved in the notification's PendingIntent is the one a tap would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity_.class.getName(), tap.getComponent().getClassName());
        LoginActivity_ launcher = Robolectric.buildActivity(LoginActivity_.class, tap).setup().get();
        // Opened from the notification, the launcher finishes at once.
        assertTrue(launcher.isFinishing());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The main screen shows the message text in a dialog's standard message view.
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Nouvelle baisse de prix", shown.getText().toString());
    }
}
