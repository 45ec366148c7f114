package com.zenlatix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The user account, as the main screen's drawer opens it: the login dialog and its checks, the
 * account form in creation and in edition, the forgotten password and "remember me".
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The application instance is read from a static field; the backend address, preferences and
     * resource overrides in these tests are all set on it.
     */
    private final ZenlatixApplication app = ZenlatixApplication.zenlatixApplication;
    /**
     * Replaced in every setUp; its store starts with only the demo account, as the size check in
     * the creation test shows.
     */
    private BackendServer server;
    private MainActivity_ main;
    /**
     * The preferences where the app keeps USER_API_KEY and AUTOLOGIN; a stored key is how these
     * tests tell that a sign-in happened.
     */
    private SharedPreferences login;

    @Before
    public void setUp() {
        server = TestBackend.start(app);
        login = app.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        // setup() takes the activity through create, start and resume, so the drawer and the
        // fragment manager exist before drawer() is called.
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    /**
     * Fires the menu item as a tap would, then flushes fragment transactions so that a dialog
     * fragment shown by the item can be found by its tag at once.
     */
    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.navViewInternal)).getMenu().performIdentifierAction(item, 0);
        main.getFragmentManager().executePendingTransactions();
    }

    /**
     * Gives the dialog's content view only while that dialog is showing; it gives null if the
     * fragment is absent, has no dialog yet, or was dismissed, and the "== null" awaits rely on
     * that.
     */
    private View dialog(String tag) {
        DialogFragment fragment = (DialogFragment) main.getFragmentManager().findFragmentByTag(tag);
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /**
     * The looper is idled first so that posted work (toasts, handlers) runs; transactions
     * committed by that work are then executed, so a dialog swapped by the click is already in
     * place.
     */
    private void click(View form, int id) {
        form.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        main.getFragmentManager().executePendingTransactions();
    }

    /**
     * The login checks happen locally and in order (empty fields, then a malformed mail) before
     * any request; the server then rejects the wrong password and accepts the demo one.
     */
    @Test
    public void theLoginChecksItsFieldsThenSignsInAndTheAccountIsEdited() {
        drawer(R.id.navItemCompte);
        View form = dialog("login_fragment");
        click(form, R.id.connexionButton);
        // Both fields are still empty, so the empty-field check fires before the mail is looked
        // at.
        assertEquals(app.getString(R.string.login_field_empty), ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailEditText, "demo@zenlatix");
        type(form, R.id.passwordEditText, "demo1234");
        click(form, R.id.connexionButton);
        // "demo@zenlatix" has no domain suffix, so it is refused locally even with a valid
        // password.
        assertEquals(app.getString(R.string.login_email_not_valid), ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailEditText, "demo@zenlatix.fr");
        type(form, R.id.passwordEditText, "wrong");
        click(form, R.id.connexionButton);
        // The wrong-password text is the server's own message shown as a toast, and no key is
        // stored.
        TestBackend.await(() -> "Mot de passe incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.getString("USER_API_KEY", null));

        type(form, R.id.passwordEditText, "demo1234");
        click(form, R.id.connexionButton);
        // A successful sign-in replaces the login dialog with the account dialog and stores the
        // account's key.
        TestBackend.await(() -> dialog("compte_fragment") != null);
        assertEquals("demo-user-key", login.getString("USER_API_KEY", null));
        assertNull(dialog("login_fragment"));

        // the account form asks the server for the signed-in account
        View account = dialog("compte_fragment");
        // The account form fills in from a request made after it shows, so the test waits for the
        // name rather than reading it at once.
        TestBackend.await(() -> text(account, R.id.nomEditText).equals("Martin"));
        assertEquals("Monsieur", ((Spinner) account.findViewById(R.id.civiliteSpinner)).getSelectedItem());
        assertEquals("demo@zenlatix.fr", text(account, R.id.emailEditText));
        type(account, R.id.prenomEditText, "P");
        click(account, R.id.enregistrerButton);
        // A one-letter first name is refused locally with the too-short toast, and nothing is
        // saved.
        assertEquals(app.getString(R.string.compte_prenom_too_short), ShadowToast.getTextOfLatestToast());
        type(account, R.id.prenomEditText, "Pierre");
        click(account, R.id.enregistrerButton);
        TestBackend.await(() -> dialog("compte_fragment") == null);
        assertEquals(app.getString(R.string.compte_update_confirmation), ShadowToast.getTextOfLatestToast());
        // The form's first name reaches the store under the "surname" key.
        assertEquals("Pierre", server.getStore().users.get("demo-user-key").get("surname").getAsString());
    }

    /**
     * The favourites entry also asks for a login; "create account" carries the typed mail and
     * password into an empty account form, and saving it both creates the account and signs in.
     */
    @Test
    public void anAccountCreatedFromTheLoginDialogIsSignedInAndTheFavouritesOpen() {
        drawer(R.id.navItemFavoris);
        View form = dialog("login_fragment");
        type(form, R.id.mailEditText, "lea@mail.fr");
        type(form, R.id.passwordEditText, "secret1");
        click(form, R.id.creerCompteButton);
        assertNull(dialog("login_fragment"));

        View account = dialog("compte_fragment");
        assertEquals("lea@mail.fr", text(account, R.id.emailEditText));
        assertEquals("secret1", text(account, R.id.mdpEditText));
        type(account, R.id.nomEditText, "Petit");
        type(account, R.id.prenomEditText, "Léa");
        click(account, R.id.enregistrerButton);
        // With no civility picked and no confirmation typed, the save gives the empty-field toast
        // even though both names are filled.
        assertEquals(app.getString(R.string.login_field_empty), ShadowToast.getTextOfLatestToast());
        ((Spinner) account.findViewById(R.id.civiliteSpinner)).setSelection(2);
        // Position 2 of the civility spinner is sent as sexe "F", as the check on the created
        // account shows.
        type(account, R.id.mdpConfirmationEditText, "secret2");
        click(account, R.id.enregistrerButton);
        assertEquals(app.getString(R.string.compte_erreur_mdp_confirmation), ShadowToast.getTextOfLatestToast());
        // Still only the demo account: the confirmation mismatch was refused before any request.
        assertEquals(1, server.getStore().users.size());

        type(account, R.id.mdpConfirmationEditText, "secret1");
        click(account, R.id.enregistrerButton);
        // created, then signed in with the same mail and password: the favourites go on
        TestBackend.await(() -> login.getString("USER_API_KEY", null) != null);
        // The favourites screen starts only after the sign-in answer, so it is awaited apart from
        // the key.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        JsonObject created = server.getStore().users.get(login.getString("USER_API_KEY", null));
        assertEquals("F", created.get("sexe").getAsString());
        assertEquals("Petit", created.get("name").getAsString());
        Intent favourites = shadowOf(main).getNextStartedActivity();
        assertEquals(ListeBienActivity_.class.getName(), favourites.getComponent().getClassName());
        // A newly created account has no favourites, so the list of ids passed to the screen is
        // empty.
        assertTrue(favourites.getStringArrayListExtra("idList").isEmpty());
    }

    /**
     * The link opens a popup that already holds the login form's mail; an empty mail is refused
     * locally, an unknown mail gets the server's error and the popup stays, and a known mail
     * closes it.
     */
    @Test
    public void aForgottenPasswordIsSentToAKnownMail() {
        drawer(R.id.navItemCompte);
        View form = dialog("login_fragment");
        type(form, R.id.mailEditText, "nobody@mail.fr");
        click(form, R.id.motDePasseOublieTextView);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View window = popup.getContentView();
        assertEquals("nobody@mail.fr", text(window, R.id.emailEditText));
        type(window, R.id.emailEditText, "");
        click(window, R.id.validerButton);
        assertEquals(app.getString(R.string.login_email_empty), ShadowToast.getTextOfLatestToast());
        type(window, R.id.emailEditText, "nobody@mail.fr");
        click(window, R.id.validerButton);
        // The server's refusal for an unknown mail begins with "Aucun compte"; only that prefix is
        // matched.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Aucun compte"));
        assertTrue(popup.isShowing());

        type(window, R.id.emailEditText, "demo@zenlatix.fr");
        click(window, R.id.validerButton);
        TestBackend.await(() -> !popup.isShowing());
        assertEquals(app.getString(R.string.login_send_password), ShadowToast.getTextOfLatestToast());
        assertEquals("demo@zenlatix.fr", server.getStore().passwordMails.get(0));
    }

    /**
     * With "remember me" checked, the mail and password are kept, so a later open of the account
     * entry can sign in again without anything being typed.
     */
    @Test
    public void aRememberedUserIsSignedInAgainWithMailAndPassword() {
        drawer(R.id.navItemCompte);
        View form = dialog("login_fragment");
        type(form, R.id.mailEditText, "demo@zenlatix.fr");
        type(form, R.id.passwordEditText, "demo1234");
        ((CheckBox) form.findViewById(R.id.seSouvenirCheckBox)).setChecked(true);
        click(form, R.id.connexionButton);
        TestBackend.await(() -> dialog("compte_fragment") != null);
        ((DialogFragment) main.getFragmentManager().findFragmentByTag("compte_fragment")).dismiss();

        // the key goes (as the immofacile provider's reset does) while the user is remembered
        login.edit().remove("USER_API_KEY").commit();
        drawer(R.id.navItemCompte);
        TestBackend.await(() -> "demo-user-key".equals(login.getString("USER_API_KEY", null)));
        // AUTOLOGIN is the flag the checked box leaves in the login preferences.
        assertTrue(login.getBoolean("AUTOLOGIN", false));
    }

    /**
     * With account login turned off, the favourites entry shows no dialog and the device gets an
     * account of its own.
     */
    @Test
    public void withoutAccountsTheDeviceIsSignedInSilently() {
        // The override makes the app read its isLoginAccount boolean as false.
        app.getCustomResources().put(R.bool.isLoginAccount, "false");
        drawer(R.id.navItemFavoris);
        assertNull(main.getFragmentManager().findFragmentByTag("login_fragment"));
        // no account for this device yet: one is made with the device id, then signed in
        TestBackend.await(() -> login.getString("USER_API_KEY", null) != null);
        // The silent account uses the device's ANDROID_ID, set by TestBackend, as its mail.
        assertEquals("test-device", server.getStore().users.get(login.getString("USER_API_KEY", null)).get("mail").getAsString());
        assertFalse(app.getCurrentUser() == null);
        // Once signed in, the favourites screen is started as in the other tests.
        assertNotNull(shadowOf(main).peekNextStartedActivity());
    }
}
