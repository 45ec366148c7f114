/*
 * Runs a contact form that gathers civility, last name, first name, phone, email, postal code and
 * a message, then posts them as a Contact to ContactService. initViews pre-fills the fields,
 * either from the "agence" preferences saved by the last submission or from the current user. It
 * then pre-fills the message according to contextContact: the asset description for AGENCE, the
 * search criteria for CONSEILLER. attemptSend validates the fields in a fixed order, and the
 * shared abort flag and focusView let the text watcher clear the error on the next edit. On
 * success the host activity finishes.
 */
package com.zenlatix.ihm.contact;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.entities.Contact;
import com.zenlatix.entities.Criteria;
import com.zenlatix.services.AnalyticsService;
import com.zenlatix.services.ContactService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

/**
 * Page de contact.
 */
@EFragment(R.layout.contact_fragment)
public class ContactFragment extends Fragment {
    /**
     * SharedPreferences.
     */
    public static final String PREFS_NAME = "agence";

    /**
     * SharedPreferences.
     */
    public static final String PREFS_KEY_EMAIL = "email";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_CIVILITE = "civilite";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_NOM = "nom";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_PRENOM = "prenom";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_TELEPHONE = "telephone";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_CODEPOSTAL = "codePostal";

    /**
     * SharedPreferences.
     */
    private static final String PREFS_KEY_PARTENAIRE = "emailPartenaire";

    /**
     * Tag.
     */
    public static final String TAG = ContactFragment.class.getSimpleName();

    /**
     * Bundle.
     */
    public static final String ARG_ASSETDESCRIPTION = "assetDescription";

    /**
     * Bundle.
     */
    public static final String ARG_MAILTO = "mailTo";

    /**
     * Bundle.
     */
    public static final String ARG_CONTEXTCONTACT = "contextContact";

    /**
     * Bundle.
     */
    public static final String ARG_ASSET_ID = "assetId";

    /**
     * Bundle.
     */
    public static final String ARG_AGENCY_ID = "agencyId";

    /**
     * Bundle.
     */
    public static final String ARG_ASSET_CONTACT = "assetContact";

    /**
     * Contexte du contact, AGENCE par défaut.
     */
    @FragmentArg(ARG_CONTEXTCONTACT)
    ContextContact contextContact = ContextContact.AGENCE;

    /**
     * Description du bien.
     */
    @FragmentArg(ARG_ASSETDESCRIPTION)
    String assetDesc;

    /**
     * Mail de destination.
     */
    @FragmentArg(ARG_MAILTO)
    String mailTo;

    /**
     * Identifiant du bien.
     */
    @FragmentArg(ARG_ASSET_ID)
    Integer assetId;

    /**
     * Identifiant de l'agence.
     */
    @FragmentArg(ARG_AGENCY_ID)
    String agencyId;

    /**
     * Utilisateur.
     */
    private BPCEUser user = ZenlatixApplication.zenlatixApplication.getCurrentBPCEUser();

    /**
     * The send action is disabled while an attempt is in progress. It is re-enabled after a
     * validation failure or a service error, but stays disabled on success because the activity
     * finishes.
     */
    @OptionsMenuItem
    MenuItem send;

    @ViewById
    EditText etNom;

    @ViewById
    EditText etPrenom;

    @ViewById
    EditText etTelephone;

    @ViewById
    EditText etEmail;

    @ViewById
    EditText etCodePostal;
    /**
     * The message has no TextInputLayout of its own. Its error is set on the EditText directly,
     * and no text watcher is attached to it.
     */
    @ViewById
    EditText etMessage;
    @ViewById
    CheckBox cbEmailPartenaire;
    /**
     * When checked, the sender's own email address is added to the request as the CC address.
     */
    @ViewById
    CheckBox cbEmailCopy;

    /**
     * The progress bar and the form scroll view swap visibility while the request is pending.
     */
    @ViewById
    ProgressBar progressBar;
    @ViewById
    ScrollView form;
    @ViewById
    Spinner spinnerCivilite;

    @ViewById
    TextInputLayout tilCivilite;
    @ViewById
    TextInputLayout tilNom;
    @ViewById
    TextInputLayout tilPrenom;
    @ViewById
    TextInputLayout tilTelephone;
    @ViewById
    TextInputLayout tilEmail;
    @ViewById
    TextInputLayout tilCodePostal;


    /**
     * Pour les annotations.
     */
    public ContactFragment() {
    }

    /**
     * Initialise une instance de ContactFragment.
     *
     * @param assetDesc  description du bien.
     * @param mailTo     mail de destination.
     * @param assetId    identifiant du bien.
     * @param agencyId   identifiant de l'agence.
     * @return Une instance prête.
     */
    public static ContactFragment newInstance(final String assetDesc, final String mailTo, final Integer assetId, final String agencyId) {
        // A ContactFragment_ instance is created so that the annotated arguments and views get
        // injected. assetId and agencyId are only put into the bundle when they are non-null,
        // because putInt needs a primitive. A missing key leaves the field null.
        final ContactFragment fragment = new ContactFragment_();

        final Bundle args = new Bundle();
        args.putString(ARG_ASSETDESCRIPTION, assetDesc);
        args.putSerializable(ARG_CONTEXTCONTACT, ContextContact.AGENCE);
        args.putString(ARG_MAILTO, mailTo);
         if (assetId != null) {
            args.putInt(ARG_ASSET_ID, assetId);
        }
         if (agencyId != null) {
             args.putString(ARG_AGENCY_ID, agencyId);
         }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialise une instance de ContactFragment.
     *
     * @return Une instance prête.
     */
    public static ContactFragment newInstance() {
        // Only the CONSEILLER context is passed here. initMessageConseiller later sets mailTo to
        // the user's bank address.
        final ContactFragment fragment = new ContactFragment_();

        final Bundle args = new Bundle();
        args.putSerializable(ARG_CONTEXTCONTACT, ContextContact.CONSEILLER);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps abort, focusView and the arguments across configuration
        // changes. Registering for the options menu is needed for the send item to appear.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView("Contact");
    }

    @OptionsItem
    void sendSelected() {
        attemptSend();
    }

    /**
     * Initialise les vues.
     */
    @AfterViews
    void initViews() {
        // Civility choices come from civil_array. The same array is used below to map a saved
        // civility string back to a spinner position.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.civil_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCivilite.setAdapter(adapter);

        // When the isBPCE flag is true, the partner-email checkbox is hidden. Its saved state is
        // still restored and stored.
        if (getResources().getBoolean(R.bool.isBPCE)) {
            cbEmailPartenaire.setVisibility(View.GONE);
        }

        final TextWatcher editTextChange = new TextWatcher() {
            public void afterTextChanged(final Editable s) {
            }

            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                // After a failed attempt, the first edit in any of the five watched fields clears
                // the error on focusView and resets abort. This happens even if that edit is in a
                // different field. If focusView is etMessage, only abort is reset.
                if (abort) {
                    if (focusView instanceof TextInputLayout) {
                        ((TextInputLayout) focusView).setError(null);
                        ((TextInputLayout) focusView).setErrorEnabled(false);
                    }
                    abort = false;
                }
            }
        };

        etNom.addTextChangedListener(editTextChange);
        etPrenom.addTextChangedListener(editTextChange);
        etTelephone.addTextChangedListener(editTextChange);
        etEmail.addTextChangedListener(editTextChange);
        etCodePostal.addTextChangedListener(editTextChange);

        // Récupération des dernières valeurs saisies pour prérenseigner les champs.
        final SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A saved civility is used as the sign that a previous submission was stored, and in that
        // case every field is restored from preferences. Only if nothing was saved are last name,
        // first name and email taken from the current user, when one exists.
        final List<String> choix = Arrays.asList(getResources().getStringArray(R.array.civil_array));
        if (settings.getString(PREFS_KEY_CIVILITE, null) != null) {
            spinnerCivilite.setSelection(choix.indexOf(settings.getString(PREFS_KEY_CIVILITE, choix.get(0))));
            etNom.setText(settings.getString(PREFS_KEY_NOM, ""));
            etPrenom.setText(settings.getString(PREFS_KEY_PRENOM, ""));
            etTelephone.setText(settings.getString(PREFS_KEY_TELEPHONE, ""));
            etEmail.setText(settings.getString(PREFS_KEY_EMAIL, ""));
            etCodePostal.setText(settings.getString(PREFS_KEY_CODEPOSTAL, ""));
            cbEmailPartenaire.setChecked(settings.getBoolean(PREFS_KEY_PARTENAIRE, false));
        } else if (user != null) {
            etNom.setText(user.getNom());
            etPrenom.setText(user.getPrenom());
            etEmail.setText(user.getEmail());
        }

        // Préremplissage du message.
        switch (contextContact) {
            case AGENCE:
                initMessageAgence();
                break;
            case CONSEILLER:
                initMessageConseiller();
                break;
            default:
        }

        // Touching the form on press or release hides the soft keyboard. Returning false lets the
        // scroll view still handle the touch and scroll.
        form.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    // Cacher le clavier quand on touche le formulaire.
                    if (form != null) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(form.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Initialise le message agence.
     */
    private void initMessageAgence() {

        // The text starts as the variant without an asset. When assetDesc is present it is
        // replaced by the asset variant, followed by the description as plain text, since
        // Html.fromHtml drops the markup.
        final String baseMessage = getString(R.string.contact_agence_base_message_no_asset, getString(R.string.app_name));
        final StringBuilder message = new StringBuilder(baseMessage);

        if (assetDesc != null) {
            message.setLength(0);
            message.append(getString(R.string.contact_agence_base_message, getString(R.string.app_name)));
            message.append(Html.fromHtml(assetDesc).toString());
        }

        etMessage.setText(message);
    }

    /**
     * Initialise le message conseiller.
     */
    private void initMessageConseiller() {
        // Requires a current user with a bank, because user.getBank() is dereferenced without a
        // check. mailTo is overwritten with that bank's address, whatever the arguments held.
        final String baseMessage = getString(R.string.contact_conseiller_base_message);

        final StringBuilder message = new StringBuilder(baseMessage);

        final Criteria crit = ZenlatixApplication.zenlatixApplication.getCriteria();

        mailTo = user.getBank().getMail();

        if (crit != null) {
            // Each non-null criterion appends a newline and one formatted line. For example, a
            // priceMax of 250000 and a duree of 20 with the rest null give the base message plus a
            // budget line and a duration line.
            if (crit.getPriceMax() != null && !TextUtils.isEmpty(Integer.toString(crit.getPriceMax()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_budget_message, crit.getPriceMax()));
            }
            if (crit.getApport() != null && !TextUtils.isEmpty(Float.toString(crit.getApport()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_apport_message, crit.getApport()));
            }
            if (crit.getPret() != null && !TextUtils.isEmpty(Float.toString(crit.getPret()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_pret_message, crit.getPret()));
            }
            if (crit.getMensualite() != null && !TextUtils.isEmpty(Float.toString(crit.getMensualite()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_mensualite_message, crit.getMensualite()));
            }
            if (crit.getTaux() != null && !TextUtils.isEmpty(Float.toString(crit.getTaux()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_taux_message, crit.getTaux()));
            }
            if (crit.getDuree() != null && !TextUtils.isEmpty(Integer.toString(crit.getDuree()))) {
                message.append("\n");
                message.append(getString(R.string.contact_conseiller_duree_message, crit.getDuree()));
            }
        }

        etMessage.setText(message);
    }

    /**
     * Si abort est à true, cela annulera l'envoi du prochain clic sur send.
     */
    private boolean abort = false;
    /**
     * Contient la première vue à avoir une erreur.
     */
    private View focusView = null;

    /**
     * Envoi une alerte si certains champs sont vides.
     */
    private void attemptSend() {
        // Disabling send first prevents a second tap from starting another request. abort is reset
        // so that only this attempt's result counts.
        send.setEnabled(false);
        abort = false;

        // Récupération des données dans les différents champs.
        final String civilite = spinnerCivilite.getSelectedItem().toString();
        final String nom = etNom.getText().toString().trim();
        final String prenom = etPrenom.getText().toString().trim();
        final String telephone = etTelephone.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        final String codePostal = etCodePostal.getText().toString().trim();
        final String message = etMessage.getText().toString().trim();
        final boolean emailPartenaire = cbEmailPartenaire.isChecked();

        // Tests de saisie.
        // Message à afficher si champ vide.
        final String vide = getString(R.string.contact_required_field);
        final String invalidMail = getString(R.string.contact_invalid_email_adress);

        // Validation stops at the first failing field, so only one error shows per attempt. For
        // example, an empty last name together with a malformed email flags only tilNom. Trimming
        // means a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(civilite)) {
            tilCivilite.setError(vide);
            focusView = tilCivilite;
            abort = true;
        } else if (TextUtils.isEmpty(nom)) {
            tilNom.setError(vide);
            focusView = tilNom;
            abort = true;
        } else if (TextUtils.isEmpty(prenom)) {
            tilPrenom.setError(vide);
            focusView = tilPrenom;
            abort = true;
        } else if (TextUtils.isEmpty(telephone)) {
            tilTelephone.setError(vide);
            focusView = tilTelephone;
            abort = true;
        } else if (TextUtils.isEmpty(email)) {
            tilEmail.setError(vide);
            focusView = tilEmail;
            abort = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tilEmail.setError(invalidMail);
            focusView = tilEmail;
            abort = true;
        } else if (TextUtils.isEmpty(codePostal)) {
            tilCodePostal.setError(vide);
            focusView = tilCodePostal;
            abort = true;
        } else if (TextUtils.isEmpty(message)) {
            etMessage.setError(vide);
            focusView = etMessage;
            abort = true;
        }

        // On failure, error display is enabled on the flagged layout, focus moves to it and send
        // is re-enabled so the user can retry.
        if (abort) {
            if (focusView instanceof TextInputLayout) {
                ((TextInputLayout) focusView).setErrorEnabled(true);
            }
            focusView.requestFocus();
            send.setEnabled(true);
        } else {
            final Contact contact = new Contact();
            contact.setCivilite(civilite);
            contact.setName(nom);
            contact.setSurname(prenom);
            contact.setPhone(telephone);
            contact.setMail(email);
            contact.setPostalCode(codePostal);
            contact.setMessage(message);
            // mailTo comes from the arguments for AGENCE and from the user's bank for CONSEILLER.
            // assetId and agencyId are set only when they were supplied.
            contact.setMailTo(mailTo);

            if(assetId != null) {
                contact.setAsset(assetId.toString());
            }

            if (cbEmailCopy.isChecked()) {
                contact.setMailCc(email);
            }

            if (agencyId != null) {
                contact.setAgency(agencyId);
            }

            // The context string and the subject template both follow contextContact, and the
            // subject includes the app name.
            switch (contextContact) {
                case AGENCE:
                    contact.setContext("agence");
                    contact.setSubject(getString(R.string.contact_agence_subject_message, getString(R.string.app_name)));
                    break;
                case CONSEILLER:
                    contact.setContext("conseiller");
                    contact.setSubject(getString(R.string.contact_conseiller_subject_message, getString(R.string.app_name)));
                    break;
                default:
            }

            // Envoi de la demande de contact
            progressBar.setVisibility(View.VISIBLE);
            form.setVisibility(View.GONE);

            // The request is asynchronous and sends the device's Android id along with the
            // contact. The callbacks run later, after the preferences below have already been
            // written.
            ServiceGenerator.createService(ContactService.class, getContext())
                    .contactForm(contact, ServiceGenerator.getAndroidId())
                    .enqueue(new ServiceCallBack<Void>(getContext()) {

                        @Override
                        public void onServiceResponse(final Void aVoid) {
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getContext(), R.string.contact_message_sent, Toast.LENGTH_SHORT).show();
                            // On success a confirmation toast is shown and the host activity is
                            // closed, which also ends this fragment.
                            getActivity().finish();
                        }

                        @Override
                        public void onServiceError(final ServiceAnswer<Void> answer) {
                            // On error the form comes back with its input intact and send is
                            // enabled again, after the base callback has handled the error.
                            super.onServiceError(answer);
                            progressBar.setVisibility(View.GONE);
                            form.setVisibility(View.VISIBLE);
                            send.setEnabled(true);
                        }
                    });


            // Sauvegarde de certaines des valeurs saisies
            final SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putString(PREFS_KEY_CIVILITE, civilite);
            editor.putString(PREFS_KEY_NOM, nom);
            editor.putString(PREFS_KEY_PRENOM, prenom);
            editor.putString(PREFS_KEY_TELEPHONE, telephone);
            editor.putString(PREFS_KEY_EMAIL, email);
            editor.putString(PREFS_KEY_CODEPOSTAL, codePostal);
            editor.putBoolean(PREFS_KEY_PARTENAIRE, emailPartenaire);
            // apply writes the preferences asynchronously, so the UI thread is not blocked.
            editor.apply();

            // Analytics
            AnalyticsService.logEvent(getContext(), "agency-mail", agencyId, null, null);
        }
    }

    /**
     * Contexte de l'envoi d'email, agence ou conseiller.
     */
    public enum ContextContact {
        /** L'adresse mail d'une agence spécifique. */
        AGENCE,
        /** L'adresse mail du contact du partenaire. */
        CONSEILLER,
    }

}
