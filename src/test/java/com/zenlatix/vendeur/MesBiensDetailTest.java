/*
 * Robolectric tests of the seller's property detail screen. Each test reaches the screen the way
 * the app does: MesBiensTest.openProperty signs in the demo account, clicks a row of the property
 * list and captures the intent it starts, and detailOf builds MesBiensDetailActivity_ from that
 * intent. showTab then switches the tab host between the contact, statistics and history tabs, and
 * the assertions read each tab's views.
 */
package com.zenlatix.vendeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.zenlatix.TestBackend;
import com.zenlatix.R;
import com.zenlatix.ihm.contact.ContactActivity_;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensDetailActivity_;
import com.zenlatix.ihm.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MesBiensDetailTest {

    /**
     * Each call signs the demo account in again, so the detail receives the real sellerItem extra
     * that the list writes for that row.
     */
    private static MesBiensDetailActivity_ detailOf(int position) {
        Intent intent = MesBiensTest.openProperty(position);
        return Robolectric.buildActivity(MesBiensDetailActivity_.class, intent).setup().get();
    }

    /**
     * findViewById returns null for a view that is not in the current layout, and getText then
     * throws. A tab's views can therefore only be read after showTab has shown that tab.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void showTab(MesBiensDetailActivity_ detail, String tag) {
        ((FragmentTabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // The tab host commits the tab's fragment without running it at once. Idling the main
        // looper runs that transaction, so the tab's views exist when the next lookup happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDetailShowsThePropertyAndItsFourTabs() {
        MesBiensDetailActivity_ detail = detailOf(0);

        assertEquals("Appartement", text(detail, R.id.tvTypeBien));
        assertEquals("69002 Lyon", text(detail, R.id.tvCpVille));
        // Only the surface part is checked, so the room count at the start of the text can vary.
        assertTrue(text(detail, R.id.tvNbPieceSurface).endsWith(", 75 m²"));
        assertEquals("Mandat exclusif n° LYO-2024-017", text(detail, R.id.tvTypeMandat));
        // The month name comes from the app's own helper, so this expectation follows whatever
        // naming that helper uses for 1.
        assertEquals("Mandat signé le 15 " + Utils.getMonthFromInt(1) + " 2024", text(detail, R.id.tvDateMandat));
        assertEquals("Honoraires : 4 %", text(detail, R.id.tvHonoraires));

        detail.findViewById(R.id.voirAnnonceButton).performClick();
        // getNextStartedActivity removes the intent it returns. The contact check further down
        // therefore sees the mail intent and not this one.
        Intent ad = shadowOf(detail).getNextStartedActivity();
        assertEquals(AssetDetailActivity_.class.getName(), ad.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1012, ad.getIntExtra("assetId", 0));

        showTab(detail, "tabContact");
        assertEquals(View.GONE, detail.findViewById(R.id.shortDescriptionLayout).getVisibility());
        assertEquals("Claire Dumas", text(detail, R.id.tvNomConseiller));
        assertEquals("Zenlatix Lyon Presqu'île", text(detail, R.id.tvNomAgence));
        detail.findViewById(R.id.emailConseillerImageView).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactActivity_.class.getName(), mail.getComponent().getClassName());
        assertEquals("claire.dumas@agences.zenlatix.example", mail.getStringExtra("mailTo"));
        // the adviser's photo is loaded before the tab is left (its listener needs the view)
        ImageView photo = detail.findViewById(R.id.conseillerImageView);
        TestBackend.await(() -> photo.getDrawable() != null);

        showTab(detail, "tabStatistiques");
        assertEquals("14", text(detail, R.id.nbAcheteurs));
        assertEquals("155", text(detail, R.id.nbEmails));
        assertEquals("2", text(detail, R.id.nbVisites));
        // The statistics tab lists two advertising entries for this property.
        assertEquals(2, ((ListView) detail.findViewById(R.id.publiciteListView)).getAdapter().getCount());

        showTab(detail, "tabHistorique");
        // History rows are counted only after the history tab has been shown.
        assertEquals(3, ((ListView) detail.findViewById(R.id.historyListView)).getAdapter().getCount());
    }

    @Test
    public void aSimpleMandateDimsTheStatistics() {
        // Row 1 of the demo list carries a simple mandate; MesBiensTest reads "Mandat simple" on
        // that same row.
        MesBiensDetailActivity_ detail = detailOf(1);

        showTab(detail, "tabStatistiques");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.popupMandatSimple).getVisibility());
        // Alpha is a float, so it is compared within a tolerance.
        assertEquals(0.3f, detail.findViewById(R.id.statistiquesTableLayout).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.noCompteRenduMessage).getVisibility());
    }
}
