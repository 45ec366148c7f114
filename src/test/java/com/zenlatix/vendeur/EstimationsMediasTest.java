/*
 * Checks the seller area's estimation and media lists for the account that Vendeur.signIn sets up.
 * listOf waits until the activity has set the list adapter, which it does once the answer has
 * arrived. Rows are built straight from the adapter with getView, so checks need no layout pass.
 * The last test changes the stored account's mail, so no media belong to the account and the empty
 * message shows.
 */
package com.zenlatix.vendeur;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlatix.TestBackend;
import com.zenlatix.R;
import com.zenlatix.ihm.espaceVendeur.EspaceVendeurActivity;
import com.zenlatix.ihm.espaceVendeur.estimations.MesEstimationsActivity_;
import com.zenlatix.ihm.espaceVendeur.medias.MediasActivity_;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstimationsMediasTest {

    private static ListView listOf(EspaceVendeurActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // The adapter is null until the activity has received its data, so reading the count
        // earlier would fail.
        TestBackend.await(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myEstimationsShowEachPropertyDateAndPriceRange() {
        Vendeur.signIn(Vendeur.DEMO);
        ListView list = listOf(Robolectric.buildActivity(MesEstimationsActivity_.class).setup().get());

        assertEquals(2, list.getAdapter().getCount());
        // getView with no recycled view inflates a fresh row for position 0, whatever the list has
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Maison", text(row, R.id.tvTypeBien));
        assertEquals("69160 Tassin-la-Demi-Lune", text(row, R.id.tvCpVille));
        assertEquals("08.11.2023", text(row, R.id.tvDate));
        // The price range is formatted with the French locale, giving grouped thousands such as
        // 455 000 €. The expected text is built the same way, so it matches whichever grouping
        // space the platform uses.
        assertEquals("Entre " + String.format(Locale.FRANCE, "%,d €", 455000) + " et " + String.format(Locale.FRANCE, "%,d €", 490000),
                text(row, R.id.tvPrix));
    }

    @Test
    public void theMediaAreThePaperAdsOfMyProperties() {
        Vendeur.signIn(Vendeur.DEMO);
        ListView list = listOf(Robolectric.buildActivity(MediasActivity_.class).setup().get());

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Lyon Immo Magazine", text(row, R.id.mediaName));
        assertEquals("05.02.2024", text(row, R.id.mediaDate));
    }

    @Test
    public void anAccountThatSellsNothingSeesTheEmptyMessage() {
        // The account's stored mail is changed to another address, so the media request finds
        // nothing for it.
        Vendeur.signIn(Vendeur.DEMO).getStore().users.get(Vendeur.DEMO).addProperty("mail", "autre@zenlatix.example");
        MediasActivity_ activity = Robolectric.buildActivity(MediasActivity_.class).setup().get();
        listOf(activity);

        TextView empty = activity.findViewById(R.id.emptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.ev_aucun_media), empty.getText().toString());
    }
}
