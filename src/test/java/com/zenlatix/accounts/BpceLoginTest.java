package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.ihm.login.LoginFragmentBPCE;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.ihm.utils.WebViewWithAcceptActivity;
import com.zenlatix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The bank build's launcher: the terms on first launch, the customer's identification
 * (establishment, e-mail, birth date) against bpce/login, "remember me" and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class BpceLoginTest {

    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
    private BackendServer server;

    @Before
    public void setUp() {
        app.getCustomResources().put(R.bool.isBPCE, "true");
        server = TestBackend.start(app);
        // The chosen birth date is a static field that outlives the activity; without this reset,
        // a date picked in one test would let the next one pass the birth date check.
        ReflectionHelpers.setStaticField(LoginFragmentBPCE.class, "dateSelected", null);
    }

    private static LoginActivity_ launch() {
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    private static View form(Activity activity) {
        // The login fragment is added under the activity's class name as its tag.
        return activity.getFragmentManager().findFragmentByTag(LoginActivity_.class.getName()).getView();
    }

    private static void click(Activity activity, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void theTermsComeFirstThenTheCustomerIsIdentifiedAndTheContextKeptEncrypted() {
        LoginActivity_ activity = launch();
        // On first launch the terms are started for a result before anything else, with request
        // code 1.
        ShadowActivity.IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewWithAcceptActivity.class.getName(), terms.intent.getComponent().getClassName());
        assertEquals(1, terms.requestCode);
        assertEquals(app.getString(R.string.nav_drawer_cgu), terms.intent.getStringExtra("title"));
        SharedPreferences settings = app.getSharedPreferences(app.getString(R.string.settings_pref), Context.MODE_PRIVATE);
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        assertTrue(settings.getBoolean("FirstLaunch", true)); // refused, shown again at the next start
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_OK, null);
        assertFalse(settings.getBoolean("FirstLaunch", true));

        View form = form(activity);
        View connect = form.findViewById(R.id.loginEtablissementConnectButton);
        EditText mail = form.findViewById(R.id.loginEtablissementMailEditText);
        // "debug" typed as the mail opens the technical settings instead of identifying.
        mail.setText("debug");
        click(activity, connect);
        assertEquals(TechnicalSettingsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        mail.setText("claire.durand@client.fr");
        click(activity, connect);
        // Once a real mail is typed, the missing birth date is the first thing refused.
        assertEquals(app.getString(R.string.login_toast_birthday_empty), ShadowToast.getTextOfLatestToast());

        click(activity, form.findViewById(R.id.loginBirthdayTextView));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (1980, 0, 15) is the fifteenth of January, shown as
        // 15/01/1980.
        date.updateDate(1980, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("15/01/1980", ((TextView) form.findViewById(R.id.loginBirthdayTextView)).getText().toString());
        mail.setText("claire.durand@client");
        click(activity, connect);
        // With a birth date set, the mail without a domain suffix is refused next, and then the
        // empty establishment.
        assertEquals(app.getString(R.string.searches_save_toast_mail_non_conforme), ShadowToast.getTextOfLatestToast());
        mail.setText("claire.durand@client.fr");
        click(activity, connect);
        assertEquals(app.getString(R.string.login_toast_etablissement_empty), ShadowToast.getTextOfLatestToast());

        TextView establishment = form.findViewById(R.id.loginEtablissementTextView);
        click(activity, establishment);
        // The establishment picker is a dialog fragment with the tag "Sample Fragment".
        DialogFragment list = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Sample Fragment");
        RecyclerView rows = list.getDialog().findViewById(R.id.listEtablissementRecyclerView);
        // The list has no child views to click until it gets a measure and a layout pass; any
        // exact size that fits the three rows will do.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(3, rows.getAdapter().getItemCount());
        click(activity, rows.getChildAt(0));
        assertEquals("Établissement Alpha", establishment.getText().toString());
        // Picking a row puts its name in the establishment field and removes the picker.
        assertFalse(list.isAdded());

        ((CheckBox) form.findViewById(R.id.loginEtablissementCheckBox)).setChecked(true);
        click(activity, connect);
        // The activity finishes after the answer, having started the main screen.
        TestBackend.await(() -> activity.isFinishing());
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expected greeting keeps two spaces between the civility and the first name.
        assertEquals(app.getString(R.string.login_toast_hello, "Mme  Claire Durand"), ShadowToast.getTextOfLatestToast());

        SharedPreferences context = app.getSharedPreferences("USER_CONTEXT", Context.MODE_PRIVATE);
        assertTrue(context.getBoolean("AUTOLOGIN", false));
        String stored = context.getString("ZenlatixContext", null);
        // The stored context is encrypted, so the customer's surname is not in the stored string,
        // yet loadUserFromPreferences reads it back together with the key.
        assertFalse(stored.contains("Durand"));
        BPCEUser reloaded = BPCEUser.loadUserFromPreferences(app);
        assertEquals("Durand", reloaded.getNom());
        assertEquals("bpce-key-0001", reloaded.getApiKey());
    }

    @Test
    public void aRememberedCustomerIsSignedInAgainUntilTheLogout() {
        // With FirstLaunch already false, the terms screen is not started.
        app.getSharedPreferences(app.getString(R.string.settings_pref), Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit();
        // what the last identification left: the customer's context and "remember me"
        app.refreshUserContext(server.getStore().bpceUsers.get(1).toString());
        app.getSharedPreferences("USER_CONTEXT", Context.MODE_PRIVATE).edit().putBoolean("AUTOLOGIN", true).commit();

        LoginActivity_ activity = launch();
        TestBackend.await(() -> activity.isFinishing());
        // no terms this time: the main screen is the only screen started
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // its establishment, e-mail and birth date were filled from the context, and accepted
        assertEquals("hugo.lefevre@client.fr", ((EditText) form(activity).findViewById(R.id.loginEtablissementMailEditText)).getText().toString());

        // A new main screen is built so that the logout can be reached from its drawer.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The logout drawer is visible because a customer's context is stored.
        assertEquals(View.VISIBLE, main.findViewById(R.id.navViewLogout).getVisibility());
        ((NavigationView) main.findViewById(R.id.navViewLogout)).getMenu().performIdentifierAction(R.id.navItemLogout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // Confirming the logout finishes the main screen and goes back to the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity_ again = launch();
        // The logout cleared "remember me", so this launch neither signs in nor fills the form.
        assertFalse(app.getSharedPreferences("USER_CONTEXT", Context.MODE_PRIVATE).getBoolean("AUTOLOGIN", false));
        assertEquals("", ((EditText) form(again).findViewById(R.id.loginEtablissementMailEditText)).getText().toString());
    }
}
