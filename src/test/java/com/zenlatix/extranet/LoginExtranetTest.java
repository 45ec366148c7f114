/*
 * Covers the ways into the extranet: the login form with its checks and role choice, login from
 * the main drawer of the default build, the forgotten-credentials popup and the choice of an
 * agency. Most tests start the extranet backend with Extranet.start and follow each started screen
 * through Extranet.nextStarted and Extranet.open. Checks that need the server wait on toasts or
 * dialogs; checks made locally, such as an empty field, read the toast at once.
 */
package com.zenlatix.extranet;

import static com.zenlatix.extranet.Extranet.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity_;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity_;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ways in: log in (launcher of an extranet-only build), forgotten credentials, choice of the
 * agency.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExtranetTest {

    /**
     * Waits until the latest toast has the expected text, then asserts it so that a mismatch
     * reports both texts.
     */
    private static void awaitToast(String text) {
        Extranet.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInChecksTheFieldsThenAUserOfSeveralRolesChoosesOne() {
        Extranet.start();
        // With the extranet-only flag set, the launcher login screen hands over to the extranet
        // login, whose intent is opened next.
        app().getCustomResources().put(R.bool.isExtranetOnly, "true");
        Robolectric.buildActivity(LoginActivity_.class).setup();
        Activity login = Extranet.open(LoginExtranetActivity_.class, Extranet.nextStarted());

        // An empty password is caught on the spot: the toast is read without waiting and no
        // request is made.
        Extranet.connect(login, "mmartin", "");
        assertEquals(app().getString(R.string.login_extranet_field_empty), ShadowToast.getTextOfLatestToast());
        // A wrong password yields the invalid-connection toast once the server answers, and no
        // extranet user is kept.
        Extranet.connect(login, "mmartin", "soleil2025");
        awaitToast(app().getString(R.string.login_extranet_connexion_invalid));
        assertNull(app().getUserExtranet());

        // The right password for a user of several roles shows the role dialog. The chosen role
        // becomes the user's acl role, the user is multi-role but not multi-account, and the
        // username is saved in the shared preferences.
        Extranet.connect(login, "mmartin", "lune2025");
        Extranet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Extranet.choose(app().getString(R.string.role_coproprietaire));
        Extranet.open(AccueilActivity_.class, Extranet.nextStarted());

        UserExtranet user = app().getUserExtranet();
        assertEquals("Mme Marie Martin", user.getName());
        assertEquals("coproprietaire", user.getAcl_role_id());
        assertTrue(user.isMultiRole());
        assertFalse(user.isMultiCompte());
        assertEquals("mmartin", app().getSharedPreferences(UserExtranet.PREFS_USER_EXTRANET, Context.MODE_PRIVATE)
                .getString(UserExtranet.PREFS_USER_EXTRANET_USERNAME, null));
    }

    @Test
    public void theDefaultBuildLogsInFromTheMainDrawerBeforeAnyAgencyIsChosen() {
        // No agency chosen: the extranet is the one of the build's address, the stand-in's.
        TestBackend.start(app(), 8089);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Drops what the main screen started while being set up, so the next intent is the login
        // opened by the drawer entry.
        shadowOf(app()).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.navViewInternal)).getMenu()
                .performIdentifierAction(R.id.navItemExtranetClient, 0);
        Activity login = Extranet.open(LoginExtranetActivity_.class, Extranet.nextStarted());
        Extranet.connect(login, "jdupont", "soleil2025");
        Extranet.open(AccueilActivity_.class, Extranet.nextStarted());
    }

    @Test
    public void forgottenCredentialsNeedAValidAddress() {
        Extranet.start();
        Activity login = Robolectric.buildActivity(LoginExtranetActivity_.class).setup().get();
        // The forgotten-credentials link opens a popup window; its email field and validate button
        // are found in its content view.
        login.findViewById(R.id.tvIdentifiantsOublies).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        EditText email = popup.getContentView().findViewById(R.id.emailEditText);
        Runnable valider = () -> popup.getContentView().findViewById(R.id.validerButton).performClick();

        valider.run();
        assertEquals(app().getString(R.string.login_email_empty), ShadowToast.getTextOfLatestToast());
        // An address without a domain suffix is refused locally with the not-valid toast.
        email.setText("marie.martin@example");
        valider.run();
        assertEquals(app().getString(R.string.login_email_not_valid), ShadowToast.getTextOfLatestToast());
        // A valid address is sent. The confirmation shows it in lower case, and the popup closes
        // after the answer.
        email.setText("Marie.Martin@example.fr");
        valider.run();
        awaitToast("Vos identifiants ont été envoyés à marie.martin@example.fr");
        assertFalse(popup.isShowing());
    }

    @Test
    public void theChosenAgencyConfiguresTheApplicationAndItsExtranet() {
        Extranet.start();
        app().getCustomResources().put(R.bool.isExtranetOnly, "true");
        Robolectric.buildActivity(LoginActivity_.class).setup();
        Activity login = Extranet.open(LoginExtranetActivity_.class, Extranet.nextStarted());
        // the extranet of the agency configured before is not to be used any more
        ExtranetServiceGenerator.setRootUrl(app(), "http://localhost:1/");

        login.findViewById(R.id.changeAgency).performClick();
        Intent choice = Extranet.nextStarted();
        Activity configuration = Extranet.open(ApplicationConfigurationActivity_.class, choice);
        GridView grid = configuration.findViewById(R.id.applicationsGridView);
        // The configuration grid lists two agencies; the second one is picked and confirmed in the
        // alert dialog.
        Extranet.await(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming restarts the launcher login screen and shows the configured toast. It writes
        // the agency's app name and primary colour into the custom resources and returns
        // RESULT_OK.
        assertEquals(LoginActivity_.class.getName(), Extranet.nextStarted().getComponent().getClassName());
        assertEquals(app().getString(R.string.app_configured, "Zenlatix Ouest"), ShadowToast.getTextOfLatestToast());
        assertEquals("Zenlatix Ouest", app().getCustomResources().get(R.string.app_name));
        assertEquals("#0D47A1", app().getCustomResources().get(R.color.colorPrimary));
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
        // The extranet login finishes when it receives the OK result of the configuration screen
        // it started.
        shadowOf(login).receiveResult(choice, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // the extranet of the agency chosen answers
        assertEquals(AccueilActivity_.class.getName(),
                Extranet.login("jdupont", "soleil2025").getComponent().getClassName());
    }
}
