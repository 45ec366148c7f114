/*
 * Opens each module of a tenant's client space from the extranet home screen and checks what it
 * shows and starts. setUp logs in and keeps the home activity. The module helper clicks one home
 * cell and opens the activity started by that click, so every test begins from the same home.
 * Lists fill asynchronously, so the tests wait on adapter counts before reading rows through
 * Extranet.row. Intents the modules start, such as a document viewer, a phone call or a mail
 * chooser, are read back with Extranet.nextStarted.
 */
package com.zenlatix.extranet;

import static com.zenlatix.extranet.Extranet.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlatix.R;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity_;
import com.zenlatix.ihm.extranet.agence.AgenceClientActivity_;
import com.zenlatix.ihm.extranet.compte.ComptesActivity_;
import com.zenlatix.ihm.extranet.compte.ComptesAdapter;
import com.zenlatix.ihm.extranet.demandes.DemandesActivity_;
import com.zenlatix.ihm.extranet.demandes.DetailDemandeActivity_;
import com.zenlatix.ihm.extranet.demandes.NouvelleDemandeActivity_;
import com.zenlatix.ihm.extranet.documents.DocumentsActivity_;
import com.zenlatix.ihm.utils.PhoneCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The modules of the client's space, each opened from the home screen of a tenant: requests,
 * documents, account statement, agency contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtranetSpaceTest {

    /**
     * Home screen opened after login in setUp; every test reaches its module through it.
     */
    private Activity home;

    @Before
    public void setUp() {
        Extranet.start();
        home = Extranet.open(AccueilActivity_.class, Extranet.login("jdupont", "soleil2025"));
    }

    /**
     * Clicks the given home cell, then opens the activity its click started, typed as the class
     * the caller passes.
     */
    private <A extends Activity> A module(int cell, Class<A> type) {
        home.findViewById(cell).performClick();
        return Extranet.open(type, Extranet.nextStarted());
    }

    @Test
    public void requestsAreListedShownInDetailAndANewOneIsSent() {
        // The requests module lists two requests; rows are read only after the await, since the
        // list fills after the screen opens.
        Activity demandes = module(R.id.menuCellDemandes, DemandesActivity_.class);
        ListView list = demandes.findViewById(R.id.demandesListView);
        Extranet.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Fuite sous l'évier", Extranet.row(list, 0, R.id.demandeTitle));

        Extranet.tap(list, 0);
        // The detail shows recipient, full multi-line message and a grid of attachments. The grid
        // loads separately, so it is awaited before its one cell is inflated with getView to read
        // the file name.
        Activity detail = Extranet.open(DetailDemandeActivity_.class, Extranet.nextStarted());
        GridView attachments = detail.findViewById(R.id.piecesJointesGridView);
        Extranet.await(() -> attachments.getAdapter().getCount() == 1);
        assertEquals("Gestion locative", ((TextView) detail.findViewById(R.id.destinataireDemande)).getText().toString());
        assertEquals("Bonjour,\nune fuite est apparue sous l'évier de la salle de bains.\nMerci d'envoyer un plombier.",
                ((TextView) detail.findViewById(R.id.messageDemande)).getText().toString());
        assertEquals("Constat de fuite.txt", ((TextView) attachments.getAdapter().getView(0, null, attachments)
                .findViewById(R.id.pieceJointeTitle)).getText().toString());

        shadowOf(demandes).clickMenuItem(R.id.new_demand);
        Activity nouvelle = Extranet.open(NouvelleDemandeActivity_.class, Extranet.nextStarted());
        // Sending with the fields empty only shows a toast: no request is sent and the screen
        // stays open.
        nouvelle.findViewById(R.id.envoyerDemandeButton).performClick();
        assertEquals(app().getString(R.string.extranet_nouvelle_demande_champs_vides), ShadowToast.getTextOfLatestToast());
        ((EditText) nouvelle.findViewById(R.id.titreNouvelleDemande)).setText("Volet roulant bloqué");
        ((EditText) nouvelle.findViewById(R.id.messageNouvelleDemande)).setText("Le volet de la chambre ne remonte plus.");
        // With title and message filled, sending finishes the form. The list of the requests
        // screen still open behind it grows from two to three, with the new request on the first
        // row.
        nouvelle.findViewById(R.id.envoyerDemandeButton).performClick();
        Extranet.await(() -> list.getAdapter().getCount() == 3);
        assertTrue(nouvelle.isFinishing());
        assertEquals("Volet roulant bloqué", Extranet.row(list, 0, R.id.demandeTitle));
    }

    @Test
    public void documentsAreBrowsedByFolderDownloadedAndOpened() throws Exception {
        Activity documents = module(R.id.menuCellDocuments, DocumentsActivity_.class);
        ListView root = documents.findViewById(R.id.dossiersListView);
        // folders first (the empty one left out), then the documents
        Extranet.await(() -> root.getAdapter().getCount() == 3);
        assertEquals("Quittances", Extranet.row(root, 1, R.id.dossierName));
        assertEquals("Règlement intérieur.txt", Extranet.row(root, 2, R.id.documentTitle));

        // Each folder opens a new documents screen of its own. The year folder inside is titled
        // with its name in the action bar, and its second document row shows its date.
        Extranet.tap(root, 1);
        ListView quittances = Extranet.open(DocumentsActivity_.class, Extranet.nextStarted()).findViewById(R.id.dossiersListView);
        Extranet.await(() -> quittances.getAdapter().getCount() == 1);
        Extranet.tap(quittances, 0);
        Activity year = Extranet.open(DocumentsActivity_.class, Extranet.nextStarted());
        assertEquals("2025", ((AppCompatActivity) year).getSupportActionBar().getTitle().toString());
        ListView files = year.findViewById(R.id.dossiersListView);
        Extranet.await(() -> files.getAdapter().getCount() == 2);
        assertEquals("28/02/2025", Extranet.row(files, 1, R.id.documentDate));

        // Tapping a document saves it to a local file and starts an ACTION_VIEW intent with the
        // PDF type on that file's path. ISO-8859-1 maps each byte to one char, so the text checked
        // is the file's first bytes as they are.
        Extranet.tap(files, 1);
        Intent view = Extranet.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File file = new File(view.getData().getPath());
        assertEquals("Quittance février 2025.pdf", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /**
     * Opens the picker of a date field, sets and confirms a date, then waits for the picker to
     * close. That way the next call's latest dialog is its own picker and not this one. Months are
     * zero-based, as in DatePicker: 0 is January, 1 February.
     */
    private static void pick(TextView field, int year, int month, int day) {
        field.performClick();
        Extranet.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Extranet.await(() -> !picker.isShowing());
    }

    @Test
    public void accountStatementOfThePeriodChosen() {
        Activity comptes = module(R.id.menuCellComptes, ComptesActivity_.class);
        ListView operations = comptes.findViewById(R.id.operationsListView);
        // Choosing both ends of the period makes the screen load four operations. The start date
        // is then shown on two-digit years, and the balance and amounts with two decimals and the
        // euro sign, as -50.00€.
        pick(comptes.findViewById(R.id.tvDateDebut), 2025, 0, 1);
        pick(comptes.findViewById(R.id.tvDateFin), 2025, 1, 28);
        Extranet.await(() -> operations.getAdapter().getCount() == 4);

        assertEquals("01/01/25", ((TextView) comptes.findViewById(R.id.tvDateDebut)).getText().toString());
        assertEquals("-50.00€", ((TextView) comptes.findViewById(R.id.soldeMontant)).getText().toString());
        // latest first
        assertEquals("Virement reçu", Extranet.row(operations, 0, R.id.operationTitle));
        assertEquals("600.00€", Extranet.row(operations, 0, R.id.operationMontant));
        assertEquals("Loyer février 2025", Extranet.row(operations, 1, R.id.operationTitle));
        assertEquals("650.00€", Extranet.row(operations, 1, R.id.operationMontant));
        assertEquals(View.GONE, comptes.findViewById(R.id.noOperationMessage).getVisibility());
        // An amount that isn't plain numeric text is shown as it came.
        assertEquals("1 234,50", ComptesAdapter.formatMontant("1 234,50", true));
    }

    @Test
    public void agencyContactsCallAndEMail() {
        // The agency screen shows its name and two office phones; rows are inflated with getView
        // to click their contact layout.
        Activity agence = module(R.id.menuCellAgence, AgenceClientActivity_.class);
        assertEquals("Zenlatix Gestion - Bureau de Nantes", ((TextView) agence.findViewById(R.id.nameAgency)).getText().toString());
        ListView office = agence.findViewById(R.id.officePhonesListView);
        assertEquals(2, office.getAdapter().getCount());

        // A phone row starts PhoneCallActivity with the number in the PHONE_NUMBER extra.
        office.getAdapter().getView(1, null, office).findViewById(R.id.contactRowLayout).performClick();
        Intent call = Extranet.nextStarted();
        assertEquals(PhoneCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("02 40 12 34 57", call.getExtras().getString("PHONE_NUMBER"));

        ListView mails = agence.findViewById(R.id.mailsListView);
        mails.getAdapter().getView(0, null, mails).findViewById(R.id.contactRowLayout).performClick();
        // A mail row starts a chooser wrapping an ACTION_SENDTO intent whose data is the mailto
        // form of the address.
        Intent chooser = Extranet.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:gestion@zenlatix-gestion.example", mail.getDataString());
    }
}
