/*
 * Exercises the saved-search flow end to end against the in-process backend. setUp narrows the
 * shared Criteria to flats in one Lyon commune under a price cap; a test saves them through the
 * save screen, then reads them back through the list screen in its two modes. The list loads
 * asynchronously, so each read goes through listOf, which waits until the adapter is set and the
 * first row's count of new ads has arrived. Reopening a row overwrites the application's current
 * criteria, and the same search must then return the same ids.
 */
package com.zenlatix.criteres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zenlatix.R;
import com.zenlatix.TestBackend;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Alert;
import com.zenlatix.entities.AssetType;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.ihm.alert.MyAlertActivity_;
import com.zenlatix.ihm.searchesSave.SaveSearchActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving the current search (POST alerts), listing the saved searches and alerts (GET alerts),
 * reopening one, which makes it the current search, and deleting one (DELETE alerts/{id}).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchesTest {

    private ZenlatixApplication app;
    private Criteria criteria;

    @Before
    public void setUp() {
        app = ZenlatixApplication.zenlatixApplication;
        // Started before the criteria change, as every save, list and search here goes to this
        // backend.
        TestBackend.start(app);
        criteria = app.getCriteria();
        // Wrapped in ArrayList so the criteria hold a mutable list rather than the fixed-size one
        // that List.of returns.
        criteria.setAssetTypes(new ArrayList<>(List.of(AssetType.appartement)));
        criteria.setPriceMax(299000); // 328 900 € with the search's margin: just under the other flat in Lyon
        // Only level, country and code are set on the place; it has no name or coordinates.
        ZenlatixPlace lyon = new ZenlatixPlace();
        lyon.setLevel("commune");
        lyon.setCountry("FR");
        lyon.setCode("69123");
        criteria.setLocalities(new ArrayList<>(List.of(lyon)));
    }

    /** As the drawer opens "Mes recherches" or "Mes alertes". */
    private MyAlertActivity_ openList(int title, boolean onlyAlerts) {
        // The title string and the isOnlyAlerts extra tell the one list activity which list to
        // show; with true, only searches that notify by mail are listed.
        Intent intent = new Intent(app, MyAlertActivity_.class).putExtra("nameActivity", app.getString(title))
                .putExtra("isOnlyAlerts", onlyAlerts);
        return Robolectric.buildActivity(MyAlertActivity_.class, intent).setup().get();
    }

    private static ListView listOf(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.myAlertFragmentListView);
        // Waits for the list, then for the new-ads count of its first row, which comes later; an
        // empty list has no row to wait on, so a count of 0 ends the wait at once.
        TestBackend.await(() -> list.getAdapter() != null && (list.getCount() == 0
                || ((Alert) list.getItemAtPosition(0)).getNbOfNewAssets() != null));
        return list;
    }

    @Test
    public void aSavedSearchIsListedReopenedAndDeleted() throws InterruptedException {
        // Run before saving, so these ids can be compared with the reopened search later; only one
        // flat is under the cap.
        List<Integer> found = CriteresOuFromPoiTest.ids(Searches.search(criteria));
        assertEquals(List.of(1013), found);
        // Built with no intent: the screen saves the application's current criteria, the ones set
        // in setUp.
        SaveSearchActivity_ save = Robolectric.buildActivity(SaveSearchActivity_.class).setup().get();
        ((EditText) save.findViewById(R.id.searchSaveNameSearchEditText)).setText("Petits appartements");
        save.findViewById(R.id.validateButton).performClick();
        // Saving is asynchronous; the screen finishes only after the backend has answered, and the
        // toast then confirms it.
        TestBackend.await(save::isFinishing);
        assertEquals(app.getString(R.string.search_save_done), ShadowToast.getTextOfLatestToast());

        ListView alerts = listOf(openList(R.string.nav_drawer_alertes, true));
        assertEquals(0, alerts.getCount()); // a search without notification is no alert
        Activity searches = openList(R.string.nav_drawer_recherches, false);
        ListView list = listOf(searches);
        Alert saved = (Alert) list.getItemAtPosition(0);
        assertEquals("Petits appartements", saved.getName());
        assertEquals(Integer.valueOf(0), saved.getNbOfNewAssets()); // none published since it was saved

        // Tapping a row makes the saved search current and closes the list with RESULT_OK; the
        // search is then run from app.getCriteria(), not from the setUp object, to check what the
        // list put there.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(searches).getResultCode());
        assertEquals(found, CriteresOuFromPoiTest.ids(Searches.search(app.getCriteria())));

        list = listOf(openList(R.string.nav_drawer_recherches, false));
        // A fresh list has no child views until it is measured and laid out, so the row and its
        // trash button exist only after these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.alert_trash_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances the main looper clock by a second, so that delayed tasks posted by the
        // confirmation run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Copied into an effectively final local so the lambda can capture it, since list itself
        // is reassigned.
        ListView emptied = list;
        TestBackend.await(() -> emptied.getCount() == 0);
        // A new list screen confirms that the deletion reached the server, not only this adapter.
        assertEquals(0, listOf(openList(R.string.nav_drawer_recherches, false)).getCount());
    }

    @Test
    public void aSearchIsSavedOnlyWithANameAndByMailWithAValidAddressAsAnAlert() throws InterruptedException {
        SaveSearchActivity_ save = Robolectric.buildActivity(SaveSearchActivity_.class).setup().get();
        // With no name the save is refused, before any mail is looked at.
        save.findViewById(R.id.validateButton).performClick();
        assertEquals(app.getString(R.string.searches_save_toast_nom_recherche_vide), ShadowToast.getTextOfLatestToast());

        // The mail checkbox enables the address field; the next tap still fails on the empty name,
        // although the address is valid.
        save.findViewById(R.id.searchSaveMailCheckBox).performClick();
        EditText mail = save.findViewById(R.id.searchSaveMailEditText);
        assertTrue(mail.isEnabled());
        mail.setText("jean.dupont@exemple.fr");
        save.findViewById(R.id.validateButton).performClick();
        assertEquals(app.getString(R.string.searches_save_toast_nom_recherche_vide), ShadowToast.getTextOfLatestToast());

        ((EditText) save.findViewById(R.id.searchSaveNameSearchEditText)).setText("Alerte Paris");
        // An address without a top-level domain is refused, and the screen stays open.
        mail.setText("jean.dupont@exemple");
        save.findViewById(R.id.validateButton).performClick();
        assertEquals(app.getString(R.string.searches_save_toast_mail_non_conforme), ShadowToast.getTextOfLatestToast());
        assertFalse(save.isFinishing());

        mail.setText("jean.dupont@exemple.fr");
        save.findViewById(R.id.validateButton).performClick();
        TestBackend.await(save::isFinishing);
        // A search saved with a mail is listed among the alerts, unlike the one in the first test.
        ListView alerts = listOf(openList(R.string.nav_drawer_alertes, true));
        assertEquals(1, alerts.getCount());
        assertEquals("jean.dupont@exemple.fr", ((Alert) alerts.getItemAtPosition(0)).getMail());
    }
}
