package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.utils.ContactConseillerManager;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.server.BackendServer;
import com.zenlatix.services.TrackingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact form (an agency's, or the bank adviser's from "contact an adviser"): its field
 * checks, and the message it posts to contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start(app);
    }

    /**
     * setup() takes the activity through create, start and resume, so its menu and fields exist
     * before the test types.
     */
    private ContactActivity_ open(Intent intent) {
        ActivityController<ContactActivity_> controller = Robolectric.buildActivity(ContactActivity_.class, intent).setup();
        return controller.get();
    }

    private static void type(ContactActivity_ activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void send(ContactActivity_ activity) {
        // Sending is a menu item, so it is clicked through the activity's shadow rather than a
        // view.
        shadowOf(activity).clickMenuItem(R.id.send);
    }

    @Test
    public void theAgencyFormChecksItsFieldsInOrderThenPostsTheMessage() {
        // as the agency detail's contact dialog opens it
        Intent intent = new Intent(app, ContactActivity_.class)
                .putExtra("contextContact", ContactFragment.ContextContact.AGENCE)
                .putExtra("mailTo", "lyon@agences.zenlatix.example");
        ContactActivity_ activity = open(intent);
        assertEquals(app.getString(R.string.contact_activity_title_agence), activity.getTitle().toString());
        String required = app.getString(R.string.contact_required_field);

        type(activity, R.id.etPrenom, "Paul");
        type(activity, R.id.etTelephone, "0600000001");
        type(activity, R.id.etEmail, "paul@mail");
        type(activity, R.id.etCodePostal, "69003");
        // A name made only of spaces counts as empty, and the name is checked before the mail, so
        // only the name's error is expected here.
        type(activity, R.id.etNom, "   ");
        send(activity);
        assertEquals(required, ((TextInputLayout) activity.findViewById(R.id.tilNom)).getError().toString());

        type(activity, R.id.etNom, "Martin");
        send(activity);
        assertEquals(app.getString(R.string.contact_invalid_email_adress),
                ((TextInputLayout) activity.findViewById(R.id.tilEmail)).getError().toString());
        // Nothing is posted while any field fails its check.
        assertTrue(server.getStore().contacts.isEmpty());

        type(activity, R.id.etEmail, "paul.martin@mail.example");
        send(activity);
        // The activity finishes once the post succeeds.
        TestBackend.await(() -> activity.isFinishing());

        JsonObject sent = server.getStore().contacts.get(0);
        assertEquals("agence", sent.get("context").getAsString());
        assertEquals("lyon@agences.zenlatix.example", sent.get("mailTo").getAsString());
        assertEquals("Martin", sent.get("name").getAsString());
        assertEquals("Paul", sent.get("surname").getAsString());
        // The token is the ANDROID_ID that TestBackend sets on the device.
        assertEquals("test-device", sent.get("token").getAsString());
        // No asset was named in the intent, so the message is the no-asset template filled with
        // the app's name.
        assertEquals(app.getString(R.string.contact_agence_base_message_no_asset, app.getString(R.string.app_name)),
                sent.get("message").getAsString());
        assertEquals(app.getString(R.string.contact_message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdviserIsWrittenToAtTheBankOrCalled() {
        // The agency's phone and mail in this context are what the adviser form and the phone call
        // use below.
        app.refreshUserContext("{\"nom\":\"Durand\",\"prenom\":\"Claire\",\"email\":\"claire.durand@client.fr\","
                + "\"agency\":{\"id\":\"10207-001\",\"phone\":\"0140000010\",\"mail\":\"conseiller.opera@banque.example\"}}");
        ActivityController<ContactActivity_> host = Robolectric.buildActivity(ContactActivity_.class,
                new Intent(app, ContactActivity_.class).putExtra("contextContact", ContactFragment.ContextContact.AGENCE)).setup();

        ContactConseillerManager.showContactDialog(host.get());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(host.get()).getNextStartedActivity();
        // The positive button starts the contact form in the adviser context.
        assertEquals(ContactFragment.ContextContact.CONSEILLER, mail.getSerializableExtra("contextContact"));

        ContactActivity_ form = open(mail);
        assertEquals(app.getString(R.string.contact_activity_title_conseiller), form.getTitle().toString());
        // the customer's name and e-mail come from the bank's context
        assertEquals("Durand", ((EditText) form.findViewById(R.id.etNom)).getText().toString());
        type(form, R.id.etTelephone, "0600000002");
        type(form, R.id.etCodePostal, "75002");
        // No e-mail is typed: the form already holds the one from the context.
        send(form);
        TestBackend.await(() -> form.isFinishing());
        JsonObject sent = server.getStore().contacts.get(0);
        assertEquals("conseiller", sent.get("context").getAsString());
        // The message goes to the agency mail taken from the stored context.
        assertEquals("conseiller.opera@banque.example", sent.get("mailTo").getAsString());

        ContactConseillerManager.showContactDialog(host.get());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The neutral button starts the phone call screen with the agency's number and the bank
        // phone call tracking type.
        Intent call = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("0140000010", call.getStringExtra(PhoneCallActivity.PHONE_NUMBER));
        assertEquals(TrackingService.TrackingType.BankPhoneCall, call.getSerializableExtra(PhoneCallActivity.TRACKING_TYPE));
    }
}
