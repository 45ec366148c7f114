/*
 * Exercises the agency screens against the test backend, which each test starts before any
 * activity is built. The list test opens the list, waits for the six agencies, filters them by
 * text and checks the detail intent for the tapped row. openDetail starts the detail activity for
 * an agency id and waits until the backend's answer has filled the name. The other two tests use
 * openDetail and check the intents that the detail's buttons and contact dialog record.
 * Robolectric only records these intents. getNextStartedActivity removes them one at a time, in
 * start order, so each check reads the intent of the click just before it.
 */
package com.zenlatix.side;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.entities.Agency;
import com.zenlatix.ihm.agence.AgenceActivity_;
import com.zenlatix.ihm.agence.AgenceDetailActivity_;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.detail.AssetDetailMapActivity_;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.zenlatix.ihm.utils.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Agencies as the drawer opens them on phones: the list beside the map, an agency's detail from
 * the backend stand-in, and the contact dialog's call, mail and SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencesTest {

    @Before
    public void setUp() {
        TestBackend.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theListGroupsTheAgenciesByDepartmentFiltersAndOpensOne() throws InterruptedException {
        AgenceActivity_ activity = Robolectric.buildActivity(AgenceActivity_.class).setup().get();
        final ListView list = activity.findViewById(R.id.agenceListView);
        // The list starts hidden; the list button shows it.
        assertFalse(list.isShown());

        activity.findViewById(R.id.btnListe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        // The adapter count reaches 6 only once the backend's agencies have arrived.
        TestBackend.await(() -> list.getAdapter().getCount() == 6);
        // The first and last rows carry the departments 33 and 69, the order the department
        // grouping gives.
        assertEquals("Gironde (33)", ((Agency) list.getAdapter().getItem(0)).getLocalization().getDepartement());
        assertEquals("Rhône (69)", ((Agency) list.getAdapter().getItem(5)).getLocalization().getDepartement());

        // The search menu item brings up the search field. The filter is applied as the text is
        // set, with no looper idle in between, and "paris" leaves 2 agencies.
        shadowOf(activity).clickMenuItem(R.id.action_search_agence);
        ((EditText) activity.findViewById(R.id.agenceSearchEditText)).setText("paris");
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 of the filtered list is AG-PAR2; the click starts the detail activity with
        // its id in the agencyId extra.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgenceDetailActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("AG-PAR2", intent.getStringExtra("agencyId"));
    }

    /**
     * The agencyId extra is what the detail activity loads. The name view stays empty until the
     * backend answers, so the wait on its text ensures every field is filled before the caller
     * reads it.
     */
    private Activity openDetail(String agencyId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgenceDetailActivity_.class).putExtra("agencyId", agencyId);
        Activity activity = Robolectric.buildActivity(AgenceDetailActivity_.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.agencyName);
        TestBackend.await(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void theDetailShowsTheAgencyAndOpensItsPriceListAssetsAndMap() throws InterruptedException {
        Activity activity = openDetail("AG-PAR1");
        assertEquals("Zenlatix Paris Marais", ((TextView) activity.findViewById(R.id.agencyName)).getText().toString());
        assertEquals("18 rue des Archives", ((TextView) activity.findViewById(R.id.agencyAddress)).getText().toString());
        assertEquals("0142000001", ((TextView) activity.findViewById(R.id.agencyPhone)).getText().toString());

        // Each detail button starts one activity: the price list as a web page, the agency's
        // assets filtered by idAgency, and the map centred on its latitude.
        activity.findViewById(R.id.agencyShowPricesLinear).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("photos/bareme.png"));

        activity.findViewById(R.id.agencyShowBienLinear).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListeBienActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("AG-PAR1", intent.getStringExtra("idAgency"));

        activity.findViewById(R.id.agencyShowAgenceOnMapLinear).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetDetailMapActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(48.8575, intent.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void theContactDialogCallsMailsAndTextsOnlyMobiles() throws InterruptedException {
        Activity activity = openDetail("AG-PAR1");
        activity.findViewById(R.id.agenceDetailFooter).performClick();
        // getLatestDialog returns the dialog the footer click has just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AG-PAR1's number, 0142000001, is a landline, so the SMS entry is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvSendSMS).getVisibility());

        dialog.findViewById(R.id.tvAppeler).performClick();
        // Calling goes through PhoneCallActivity, which receives both the number and the agency
        // id.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("0142000001", call.getStringExtra("PHONE_NUMBER"));
        assertEquals("AG-PAR1", call.getStringExtra("AGENCY_ID"));

        dialog.findViewById(R.id.tvSendMail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactActivity_.class.getName(), mail.getComponent().getClassName());
        assertEquals("marais@agences.zenlatix.example", mail.getStringExtra("mailTo"));

        // AG-BDX's number, 0656000005, is a mobile, so its dialog offers SMS as an ACTION_SENDTO
        // intent with an smsto: URI.
        Activity mobile = openDetail("AG-BDX");
        mobile.findViewById(R.id.agenceDetailFooter).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSendSMS).performClick();
        Intent sms = shadowOf(mobile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0656000005", sms.getDataString());
    }
}
