/*
 * A Robolectric test of the seller's properties screen for an account that has no mandate. It
 * registers that account in the backend store before the screen is built. It then waits until the
 * agency block is visible and checks the agency picker and the agency's details, and that clicking
 * the contact area opens a dialog.
 */
package com.zenlatix.vendeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlatix.TestBackend;
import com.zenlatix.R;
import com.zenlatix.ihm.espaceVendeur.biens.MesBiensActivity_;
import com.zenlatix.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MesBiensSansMandatTest {

    @Test
    public void aSellerWithNoMandateFindsTheirAgencyAndContactsIt() {
        // signIn starts a fresh backend and stores this key as the logged-in user, so the account
        // put into its store below is the one the screen asks for.
        BackendServer server = Vendeur.signIn("key-sans-mandat");
        JsonObject account = new JsonObject();
        account.addProperty("userApiKey", "key-sans-mandat");
        account.addProperty("mail", "sans.mandat@zenlatix.example");
        account.add("userAgency", server.getStore().agency("AG-BDX"));
        // The store is filled before the activity is built, because the activity's setup is what
        // queries the backend.
        server.getStore().users.put("key-sans-mandat", account);

        MesBiensActivity_ activity = Robolectric.buildActivity(MesBiensActivity_.class).setup().get();
        // The layout may not be inflated yet, so the condition checks for null before it reads the
        // visibility.
        TestBackend.await(() -> activity.findViewById(R.id.agenceCoordonneesLayout) != null
                && activity.findViewById(R.id.agenceCoordonneesLayout).getVisibility() == View.VISIBLE);

        Spinner agencies = activity.findViewById(R.id.agenceSpinner);
        assertEquals(activity.getString(R.string.biens_select_agency), agencies.getItemAtPosition(0));
        // The count is one more than the agencies in the store because position 0 holds the
        // prompt.
        assertEquals(server.getStore().agencies.size() + 1, agencies.getCount());
        // The agency selected first is the account's own agency, AG-BDX.
        assertEquals("Zenlatix Bordeaux Chartrons", agencies.getSelectedItem());
        assertEquals("Zenlatix Bordeaux Chartrons", ((TextView) activity.findViewById(R.id.tvAgencyName)).getText().toString());
        assertEquals("Bordeaux", ((TextView) activity.findViewById(R.id.tvAgencyCity)).getText().toString());

        activity.findViewById(R.id.agencyContactLayout).performClick();
        // The dialog is found as the latest one shown, and it offers a call option.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvAppeler));
    }
}
