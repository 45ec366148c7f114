/*
 * Writes a new request: the request opened on the server by DemandesActivity comes as the extra
 * "event"; its title and message are saved with EvenementService.saveEvent, after which a
 * NouvelleDemandeEvent tells DemandesActivity to reload and the screen closes.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.content.Context;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.EvenementService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.Evenement;
import com.rallera.EvenementSave;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.extranet_nouvelle_demande_activity)
public class NouvelleDemandeActivity extends ZenlatixCompatActivity {

    @ViewById
    EditText titreNouvelleDemande;

    @ViewById
    EditText messageNouvelleDemande;

    @ViewById
    Button envoyerDemandeButton;

    @ViewById
    ProgressBar progressBar;

    private Evenement event;

    /**
     * Runs after the views are bound. When isOrientationOk returns false, nothing below runs and
     * no event is read from the intent.
     */
    @AfterViews
    void initViews() {
        if (!isOrientationOk()) {
            return;
        }
        getSupportActionBar().setTitle(R.string.extranet_nouvelle_demande);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request to complete, passed as a serializable extra; its id is the one the save
        // below targets.
        event = (Evenement) getIntent().getSerializableExtra("event");
    }

    @Click
    void envoyerDemandeButton() {
        // Both fields are trimmed first, so a title of only spaces counts as empty and blocks the
        // send with a long toast.
        String titre = titreNouvelleDemande.getText().toString().trim();
        String message = messageNouvelleDemande.getText().toString().trim();
        if (titre.isEmpty() || message.isEmpty()) {
            Toast.makeText(this, getString(R.string.extranet_nouvelle_demande_champs_vides), Toast.LENGTH_LONG).show();
            return;
        }
        // The text is written into the received event object, which is then sent whole to
        // saveEvent.
        event.setTitre(titre);
        event.setDescription(message);
        // Disabled before the call so repeated taps can't send the request twice. It is re-enabled
        // only on error, because success closes the screen.
        envoyerDemandeButton.setEnabled(false);

        EvenementService evenementService = ExtranetServiceGenerator.createService(EvenementService.class, this);
        evenementService.saveEvent(event.getId(), event).enqueue(new ExtranetCallBack<EvenementSave>(this, progressBar) {
            @Override
            public void onServiceResponse(EvenementSave response) {
                Toast.makeText(NouvelleDemandeActivity.this, getString(R.string.extranet_nouvelle_demande_envoyee), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new NouvelleDemandeEvent());
                finish();
            }

            @Override
            public void onServiceError(Throwable t) {
                // Re-enabled before the base error handling so the user can retry once the error
                // is reported.
                envoyerDemandeButton.setEnabled(true);
                super.onServiceError(t);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's interceptors take part in inflating this screen's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, sets RESULT_CANCELED and goes back as a back
        // press would. Returning true marks the item as handled.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }
}
