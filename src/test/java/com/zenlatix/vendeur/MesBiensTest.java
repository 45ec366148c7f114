/*
 * Robolectric tests of the seller's property list and its side drawer, run against the test
 * backend. The shared helpers are also used by MesBiensDetailTest: myProperties waits for the
 * list's adapter, and openProperty returns the intent that a clicked row starts. The tests cover
 * reaching the list from the main menu, a one-property list that opens its detail without a click,
 * and every drawer entry including logout.
 */
package com.zenlatix.vendeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.zenlatix.TestBackend;
import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensDetailActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensListeFragment;
import com.zenlatix.ihm.espaceVendeur.estimations.MesEstimationsActivity_;
import com.zenlatix.ihm.espaceVendeur.medias.MediasActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MesBiensTest {

    /** The seller's list as MesBiensActivity shows it once the stand-in has answered. */
    static ListView myProperties(MesBiensActivity_ activity) {
        // The adapter is set only after the backend has answered, so its presence marks the list
        // as loaded.
        TestBackend.await(() -> activity.findViewById(R.id.mesBiensListView) != null
                && ((ListView) activity.findViewById(R.id.mesBiensListView)).getAdapter() != null);
        return activity.findViewById(R.id.mesBiensListView);
    }

    /** The intent the list starts for the property at that position. */
    static Intent openProperty(int position) {
        Vendeur.signIn(Vendeur.DEMO);
        MesBiensActivity_ activity = Robolectric.buildActivity(MesBiensActivity_.class).setup().get();
        ListView list = myProperties(activity);
        // A row view is built for the position and passed as the clicked view. For position 0 this
        // is the same as tapping the first property.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myPropertiesComeFromTheStandInAndOneOpensItsDetail() {
        Vendeur.signIn(Vendeur.DEMO);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navViewInternal)).getMenu().performIdentifierAction(R.id.navItemPlazaVendre, 0);
        Intent sellerSpace = shadowOf(main).getNextStartedActivity();
        assertEquals(MesBiensActivity_.class.getName(), sellerSpace.getComponent().getClassName());
        MesBiensActivity_ activity = Robolectric.buildActivity(MesBiensActivity_.class, sellerSpace).setup().get();
        ListView list = myProperties(activity);

        // The demo account has two properties; row 1 (id 1013) is read below, and row 0 opens id
        // 1012 in the detail test.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Appartement", text(row, R.id.tvTypeBien));
        // The row shows only the city, while the detail shows the postcode with it ("69002 Lyon").
        assertEquals("Lyon", text(row, R.id.tvCpVille));
        assertEquals("Mandat simple / n° LYO-2024-031", text(row, R.id.tvPrix));
        assertEquals("48 m²", text(row, R.id.tvSurface));

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MesBiensDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The extra is the SellerItem as JSON, so Gson reads it back to check the property and its
        // agency.
        SellerItem item = new Gson().fromJson(detail.getStringExtra("sellerItem"), SellerItem.class);
        assertEquals(Integer.valueOf(1013), item.getAnnonce().getId());
        assertEquals("Zenlatix Lyon Presqu'île", item.getAnnonce().getAgency().getName());
    }

    @Test
    public void aSinglePropertyOpensItsDetailAtOnce() {
        // A bare FragmentActivity is used as host, so no backend or sign-in is needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SellerItem item = new Gson().fromJson("{\"annonce\":{\"id\":7,\"type\":{\"name\":\"Maison\"},\"photos\":[]}}", SellerItem.class);

        // commitNow runs the fragment's creation straight away. With a single item, the fragment
        // starts the detail by itself during that creation.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MesBiensListeFragment.newInstance(Collections.singletonList(item))).commitNow();

        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MesBiensDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("sellerItem").contains("\"id\":7"));
    }

    @Test
    public void theSellerDrawerOpensEachScreenAndLogsOut() {
        Vendeur.signIn(Vendeur.DEMO);
        MesBiensActivity_ activity = Robolectric.buildActivity(MesBiensActivity_.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.navViewInternalEspaceVendeur);
        // The two arrays are paired by index: each drawer item is expected to start the screen at
        // the same position.
        int[] items = {R.id.navItemRechercher, R.id.navItemBiens, R.id.navItemEstimations, R.id.navItemMedias};
        Class<?>[] screens = {MainActivity_.class, MesBiensActivity_.class, MesEstimationsActivity_.class, MediasActivity_.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        drawer.getMenu().performIdentifierAction(R.id.navItemProfil, 0);
        // The profile fragment goes through the platform fragment manager, whose commits are
        // deferred. Running them is what makes the tagged fragment findable.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("compte_fragment"));

        NavigationView logout = activity.findViewById(R.id.navViewLogoutEspaceVendeur);
        logout.getMenu().performIdentifierAction(R.id.navItemLogout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the confirm button is run before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Logging out removes the stored key, so the preference reads as null.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE)
                .getString("USER_API_KEY", null));
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
