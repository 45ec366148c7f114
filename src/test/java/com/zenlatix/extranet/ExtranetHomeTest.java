/*
 * Drives the extranet home screen under Robolectric. Each test logs in through the Extranet helper
 * and opens the home activity from the intent that login returns. It then follows every screen the
 * home starts by taking the latest started intent with Extranet.nextStarted and opening it in
 * turn. Lists and dialogs fill asynchronously, so each check on an adapter count or a dialog first
 * waits on it with Extranet.await. The tests cover which modules show, the news and information
 * lists, switching account and role, and logout.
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
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.zenlatix.R;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity_;
import com.zenlatix.ihm.extranet.accueil.ActualitesActivity_;
import com.zenlatix.ihm.extranet.accueil.InformationsActivity_;
import com.zenlatix.ihm.extranet.demandes.DetailDemandeActivity_;
import com.zenlatix.ihm.extranet.documents.DocumentsActivity_;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.ihm.utils.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen and what it opens of its own: modules, news, informations, role and account
 * switch, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtranetHomeTest {

    @Before
    public void setUp() {
        // Runs before every test so that each login below has its backend and application state
        // ready.
        Extranet.start();
    }

    /**
     * Logs in with the given credentials and opens the home screen from the intent the login
     * yields, for users who are not asked to pick a role.
     */
    private static Activity home(String user, String password) {
        return Extranet.open(AccueilActivity_.class, Extranet.login(user, password));
    }

    /**
     * For this user only the agency and requests cells are visible. The accounts and documents
     * cells are gone and the complete menu layout is hidden. The drawer has no account or
     * documents entry at all, so findItem returns null instead of a hidden item.
     */
    @Test
    public void homeShowsOnlyTheModulesTheServerEnables() {
        Activity home = home("pleroy", "etoile2025");
        assertEquals("M. Paul Leroy", ((android.widget.TextView) home.findViewById(R.id.clientName)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.completeMenuLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.menuCellAgence2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.menuCellDemandes2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menuCellComptes2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.menuCellDocuments2).getVisibility());
        Menu drawer = ((NavigationView) home.findViewById(R.id.navViewInternalExtranet)).getMenu();
        assertNull(drawer.findItem(R.id.navItemCompte));
        assertNull(drawer.findItem(R.id.navItemDocuments));
        assertEquals(View.GONE, home.findViewById(R.id.actualitesLayout).getVisibility());

        // The information list fills after the screen is shown, so the first title is read only
        // once both rows have arrived.
        ListView infos = home.findViewById(R.id.infosListView);
        Extranet.await(() -> infos.getAdapter().getCount() == 2);
        assertEquals("Coupure d'eau le 12 mars", Extranet.row(infos, 0, R.id.infoTitle));
    }

    @Test
    public void allNewsOpenInTheWebView() {
        Activity home = home("jdupont", "soleil2025");
        // The "all news" link starts the news screen, which loads three articles before its first
        // row can be read.
        home.findViewById(R.id.allNews).performClick();
        Activity news = Extranet.open(ActualitesActivity_.class, Extranet.nextStarted());
        ListView list = news.findViewById(R.id.actualitesListView);
        Extranet.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("Assurance habitation : pensez à votre attestation", Extranet.row(list, 0, R.id.actualiteText));

        // Tapping an article starts the web view with the row's title as the "title" extra and an
        // url ending in that article's id, here 2 for the first row.
        Extranet.tap(list, 0);
        Intent article = Extranet.nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("Assurance habitation : pensez à votre attestation", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("url").endsWith("/zenlatix-web/extranet/actualites/2"));
    }

    @Test
    public void allInformationsOfTheRoleOpenInTheirDetail() {
        Activity home = home("jdupont", "soleil2025");
        // Information rows reuse the request row layout, which is why the title is read from
        // demandeTitle.
        home.findViewById(R.id.allInfos).performClick();
        Activity informations = Extranet.open(InformationsActivity_.class, Extranet.nextStarted());
        ListView list = informations.findViewById(R.id.infosListView);
        Extranet.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Nouveaux horaires de l'agence", Extranet.row(list, 1, R.id.demandeTitle));

        // A tapped information opens the request detail screen, which receives its title, date and
        // state as string extras rather than an id to fetch.
        Extranet.tap(list, 0);
        Intent detail = Extranet.nextStarted();
        assertEquals(DetailDemandeActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("Coupure d'eau le 12 mars", detail.getStringExtra("titre"));
        assertEquals("01/03/25 09:00", detail.getStringExtra("date"));
        assertEquals("A traiter", detail.getStringExtra("etat"));
    }

    @Test
    public void switchAccountThenRole() {
        // from the drawer of the main screen
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Drops the intents MainActivity_ started while being set up, so the next started intent
        // is the one from the drawer entry.
        shadowOf(app()).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.navViewInternal)).getMenu()
                .performIdentifierAction(R.id.navItemExtranetClient, 0);
        Activity login = Extranet.open(LoginExtranetActivity_.class, Extranet.nextStarted());
        // This user has several roles, so logging in shows an alert dialog of roles instead of
        // going straight to the home screen. The home starts only once a role is chosen.
        Extranet.connect(login, "mmartin", "lune2025");
        Extranet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Extranet.choose(app().getString(R.string.role_proprietaire));
        Activity home = Extranet.open(AccueilActivity_.class, Extranet.nextStarted());
        assertTrue(app().getUserExtranet().isMultiCompte());

        home.findViewById(R.id.menuCellDocuments).performClick();
        // The controller is kept rather than the activity, because switching the account makes the
        // screen again and get() then returns the new instance.
        ActivityController<DocumentsActivity_> documents =
                Robolectric.buildActivity(DocumentsActivity_.class, Extranet.nextStarted()).setup();
        ListView list = documents.get().findViewById(R.id.dossiersListView);
        Extranet.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Mandat de gestion", Extranet.row(list, 0, R.id.dossierName));
        // Switching the account from the documents menu recreates the screen. The wait on a
        // different list view detects that, and the current role id then holds the chosen
        // account's value.
        shadowOf(documents.get()).clickMenuItem(R.id.switchAccount);
        Extranet.choose("Studio 8 rue Crébillon, Nantes");
        Extranet.await(() -> documents.get().findViewById(R.id.dossiersListView) != list);
        // the screen, made again, lists the documents of the account chosen: none
        View none = documents.get().findViewById(R.id.noFolderMessage);
        Extranet.await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("P201", app().getUserExtranet().getCurrentRoleId());

        // Switching the role from the home menu starts a fresh home screen, and the documents
        // reached from it list the folders of the new role.
        shadowOf(home).clickMenuItem(R.id.switchRole);
        Extranet.choose(app().getString(R.string.role_coproprietaire));
        Extranet.open(AccueilActivity_.class, Extranet.nextStarted()).findViewById(R.id.menuCellDocuments).performClick();
        ListView coproprietaire = Extranet.open(DocumentsActivity_.class, Extranet.nextStarted())
                .findViewById(R.id.dossiersListView);
        Extranet.await(() -> coproprietaire.getAdapter().getCount() == 1);
        assertEquals("Assemblées générales", Extranet.row(coproprietaire, 0, R.id.dossierName));
    }

    @Test
    public void logoutForgetsTheCredentialsAndGoesBackToTheLogin() {
        // The extranet-only flag must be set before the home opens, since the logout drawer
        // behaviour depends on it.
        app().getCustomResources().put(R.bool.isExtranetOnly, "true");
        Activity home = home("jdupont", "soleil2025");
        ((NavigationView) home.findViewById(R.id.navViewLogoutExtranet)).getMenu()
                .performIdentifierAction(R.id.navItemLogoutExtranet, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is confirmed through the positive button of its alert dialog. The home then
        // finishes, the saved username is removed from the shared preferences, and the login
        // screen opens with an empty username field.
        Extranet.await(home::isFinishing);

        assertTrue(home.isFinishing());
        assertFalse(app().getSharedPreferences(UserExtranet.PREFS_USER_EXTRANET, Context.MODE_PRIVATE)
                .contains(UserExtranet.PREFS_USER_EXTRANET_USERNAME));
        Activity login = Extranet.open(LoginExtranetActivity_.class, Extranet.nextStarted());
        assertEquals("", ((EditText) login.findViewById(R.id.extranetUsernameEditText)).getText().toString());
    }
}
