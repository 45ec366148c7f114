/*
 * Shows an account form as a dialog, used either to create an account ("creer") or to edit the
 * signed-in user's account ("modifier"), with extra phone, address, country and agency fields when
 * the isEspaceVendeur flag is set. The factory methods put the mode and any pre-filled values in
 * the arguments; initViews reads them, configures the spinners and, in edit mode, loads the
 * current profile into the form. Pressing save copies the widgets into fields, validates them and
 * then either creates the account and logs in, or updates the loaded user. When an agency name has
 * to be resolved, the agency list is fetched first and the create or update runs from its
 * callback. Every service call is asynchronous, so the instance fields are the state that the
 * callbacks share.
 */
package com.zenlatix.ihm.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Adresse;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.entities.LoginUser;
import com.zenlatix.entities.User;
import com.zenlatix.services.AgencyService;
import com.zenlatix.services.LoginService;
import com.zenlatix.services.PlaceService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * Fragment dédié à la création et modification des informations du compte utilisateur.
 */
@EFragment(R.layout.compte_fragment)
public class CompteFragment extends DialogFragment {

    /**
     * Country name preselected in the country spinner when the dialog opens in creation mode.
     */
    private static final String DEFAULT_LOCAL = "France";

    @ViewById LinearLayout formulaireCompte;
    @ViewById Spinner civiliteSpinner;
    @ViewById EditText nomEditText;
    @ViewById EditText prenomEditText;
    @ViewById EditText emailEditText;
    @ViewById EditText mdpEditText;
    @ViewById EditText mdpConfirmationEditText;
    @ViewById EditText telephoneEditText;
    @ViewById EditText adresseEditText;
    @ViewById EditText codePostalEditText;
    @ViewById EditText villeEditText;
    @ViewById RelativeLayout agenceSpinnerLayout;
    @ViewById Spinner paysSpinner;
    @ViewById LinearLayout adresseLayout;
    @ViewById Spinner agenceSpinner;
    @ViewById TextView loginText;
    @ViewById ProgressBar agenceProgressBar;
    @ViewById ProgressBar paysProgressBar;
    @ViewById CheckBox autorisationCheckbox;
    @ViewById Button enregistrerButton;

    /**
     * Agency and country adapters keep their backing lists (agences, countries) so later callbacks
     * can add items and call notifyDataSetChanged. In both lists, index 0 holds the spinner hint
     * and is not a real choice.
     */
    private ArrayAdapter<String> agenceAdapter;
    private ArrayAdapter<String> paysAdapter;

    private List<String> agences;
    private List<String> countries;

    /**
     * dialogType is compared against "creer" or "modifier" and chooses between the creation and
     * edit flows. typeCompte is always set to "Light" on save.
     */
    private String typeCompte;
    private String dialogType;

    /**
     * Application context, set in initViews and used for the success toasts in the service
     * callbacks.
     */
    private Context context;

    /**
     * User holds the profile returned in edit mode and stays null until that call answers, and in
     * creation mode. loginUser is the payload built for account creation.
     */
    private User user;
    private LoginUser loginUser;

    /**
     * Copies of the form taken by enregistrerButton, so the asynchronous agency lookup can still
     * build the request after the click handler has returned. telephone, agenceName and the
     * address fields are set only in the isEspaceVendeur case and otherwise stay null.
     */
    private Boolean autorisation;
    private String facebookId;
    private String civilite;
    private String nom;
    private String prenom;
    private String email;
    private String mdp;
    private String telephone;
    private String agenceName;
    private String adresse;
    private String codePostal;
    private String ville;
    private String pays;

    /**
     * Invoked by LoginFragment.loginAccount after a successful creation. It is stored on the
     * instance, not in the arguments Bundle.
     */
    private LoginFragment.LoginCallback loginCallback;

    /**
     * Méthode permettant la création d'un fragment par email
     * @param dialogType Le type de dialog : création ou modification
     * @param loginCallback La méthode appelée en sortie du fragment
     * @param email L'email de l'utilisateur saisi au login
     * @param password Le mot de passe de l'utilisateur saisi au login
     * @return Un fragment prêt à être affiché
     */
    public static CompteFragment newInstance(String dialogType, LoginFragment.LoginCallback loginCallback, String email, String password) {

        // CompteFragment_ is the AndroidAnnotations-generated subclass that inflates
        // compte_fragment, binds the @ViewById fields and runs initViews, so instances have to
        // come from it.
        CompteFragment compteFragment = new CompteFragment_();

        Bundle bundle = new Bundle();
        bundle.putString("dialogType", dialogType);
        bundle.putString("email", email);
        bundle.putString("password", password);
        compteFragment.setArguments(bundle);
        compteFragment.loginCallback = loginCallback;

        return compteFragment;
    }

    /**
     * Méthode permettant la création d'un fragment par Facebook
     * @param dialogType Le type de dialog : création ou modification
     * @param loginCallback La méthode appelée en sortie du fragment
     * @param email L'email de l'utilisateur récupéré par Facebook, null si non défini
     * @param password Le mot de passe de l'utilisateur saisi au login
     * @param firstName Le prénom de l'utilisateur récupéré par Facebook, null si non défini
     * @param lastName Le nom de l'utilisateur récupéré par Facebook, null si non défini
     * @param facebookId L'identifiant Facebook de l'utilisateur
     * @return Un fragment prêt à être affiché
     */
    public static CompteFragment newInstance(String dialogType, LoginFragment.LoginCallback loginCallback, String email, String password, String firstName, String lastName, String facebookId) {

        // Same as the email factory, but also passes the Facebook names and id. A non-empty
        // facebookId hides the password fields and skips the email, phone and password checks on
        // creation.
        CompteFragment compteFragment = new CompteFragment_();

        Bundle bundle = new Bundle();
        bundle.putString("dialogType", dialogType);
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("firstName", firstName);
        bundle.putString("lastName", lastName);
        bundle.putString("facebookId", facebookId);
        compteFragment.setArguments(bundle);
        compteFragment.loginCallback = loginCallback;

        return compteFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requestFeature has to be called before the dialog's content is set, so it is done here
        // on the freshly built dialog rather than after the view exists.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);//Supprime le titre de la fenêtre
        //Definit le mode de gestion du clavier
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return dialog;
    }

    /**
     * Runs once the views are bound. It wires the spinners, fills the form from the arguments and,
     * in edit mode, starts loading the profile.
     */
    @AfterViews
    void initViews() {

        //On récupère le contexte de l'application
        context = ZenlatixApplication.zenlatixApplication.getApplicationContext();

        //On récupère les données transmises par l'activité cliente
        dialogType = getArguments().getString("dialogType");
        // These nom and prenom locals shadow the fields of the same name. The fields stay null
        // until enregistrerButton fills them.
        String email = getArguments().getString("email");
        String password = getArguments().getString("password");
        String nom = getArguments().getString("lastName");
        String prenom = getArguments().getString("firstName");
        facebookId = getArguments().getString("facebookId");

        // Seller-space layout: hides the login text and shows the phone field and agency spinner.
        // Countries and agencies are fetched immediately only in creation mode. In edit mode they
        // are fetched from the profile callback, so the user's own values can be selected.
        if (getResources().getBoolean(R.bool.isEspaceVendeur)) {

            loginText.setVisibility(View.GONE);
            telephoneEditText.setVisibility(View.VISIBLE);
            agenceSpinnerLayout.setVisibility(View.VISIBLE);

            // The country list starts with just the hint, and getCountries appends the fetched
            // names after it.
            countries = new ArrayList<>();
            countries.add(getString(R.string.compte_pays));
            paysAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_hint, countries);
            paysAdapter.setDropDownViewResource(R.layout.spinner_hint);
            paysSpinner.setAdapter(paysAdapter);

            if(dialogType.equals("creer")) {
                getCountries(DEFAULT_LOCAL);
            }

            // The agency list starts empty, and getAgencies adds the hint as its first entry.
            agences = new ArrayList<>();
            agenceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_hint, agences);
            agenceAdapter.setDropDownViewResource(R.layout.spinner_hint);
            agenceSpinner.setAdapter(agenceAdapter);

            if(dialogType.equals("creer")) {
                getAgencies(agences, getActivity(), agenceProgressBar);
            }
        }

        List<String> civilites = Arrays.asList(getResources().getStringArray(R.array.compte_civil_array));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_hint, civilites);
        adapter.setDropDownViewResource(R.layout.spinner_hint);
        civiliteSpinner.setAdapter(adapter);

        nomEditText.setText(nom);
        prenomEditText.setText(prenom);
        // Empty or null email and password arguments leave the fields untouched, so their hints
        // stay visible.
        if (email != null && email.length() != 0) {
            emailEditText.setText(email);
        }
        if (password != null && password.length() != 0) {
            mdpEditText.setText(password);
        }

        emailEditText.setFocusableInTouchMode(true);//Permet que seul le champs d'email soit focus à l'ouverture

        // Only the non-isPlaza text is formatted with the app_name string.
        if (getResources().getBoolean(R.bool.isPlaza)) {
            autorisationCheckbox.setText(getString(R.string.compte_autorisation));
        } else {
            autorisationCheckbox.setText(getString(R.string.compte_autorisation_avec_variable, getString(R.string.app_name)));
        }

        // Edit mode: the password field becomes optional (hint "new password"), the email can't be
        // focused, and the opt-in checkbox is hidden except for isEspaceVendeur, where it is shown
        // again.
        if (dialogType.equals("modifier")) {

            mdpEditText.setHint(R.string.compte_nouveau_mot_de_passe);
            autorisationCheckbox.setVisibility(View.GONE);
            enregistrerButton.setText(getResources().getString(R.string.compte_valider));
            emailEditText.setFocusable(false);

            if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                adresseLayout.setVisibility(View.VISIBLE);
                autorisationCheckbox.setVisibility(View.VISIBLE);
            }

            // Sends an empty LoginUser to loginAccount and treats the returned User as the account
            // being edited.
            Call<ServiceAnswer<User>> call = ServiceGenerator
                    .createService(LoginService.class, getActivity())
                    .loginAccount(new LoginUser());

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getActivity().getString(R.string.connection));

            call.enqueue(new ServiceCallBack<User>(getActivity(), progressDialog) {
                @Override
                public void onServiceResponse(User userResponse) {
                    // The returned user has its password replaced by the one held on the
                    // application's current user, or null if there is none, and then becomes the
                    // application's current user.
                    user = userResponse;
                    // le mot de passe de la connexion reste connu pour "se souvenir de moi"
                    User currentUser = ((ZenlatixApplication) getActivity().getApplication()).getCurrentUser();
                    user.setPassword(currentUser != null ? currentUser.getPassword() : null);
                    ((ZenlatixApplication) getActivity().getApplication()).setCurrentUser(user);

                    // Maps the stored sexe code to a spinner label, the reverse of the mapping in
                    // enregistrerButton: "F" gives "Mme", "M" gives "Monsieur", "S" gives
                    // "Société" and "Mlle" stays as is. Any other code leaves the spinner on its
                    // current item.
                    String civiliteString = null;
                    switch (user.getSexe()) {
                        case "Mlle":
                            civiliteString = "Mlle";
                            break;
                        case "F":
                            civiliteString = "Mme";
                            break;
                        case "M":
                            civiliteString = "Monsieur";
                            break;
                        case "S":
                            civiliteString = "Société";
                            break;
                    }
                    if (civiliteString != null) {
                        civiliteSpinner.setSelection(adapter.getPosition(civiliteString));
                    }
                    nomEditText.setText(user.getNom());
                    prenomEditText.setText(user.getPrenom());
                    emailEditText.setText(user.getMail());

                    // Seller fields: the address is filled, and the country list is loaded with
                    // the user's country to select, only when an address exists. The agency list
                    // is loaded every time and, once it arrives, selects the user's agency.
                    if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                        telephoneEditText.setText(user.getTel());
                        if(user.getAdresse() != null) {
                            adresseEditText.setText(user.getAdresse().getRue());
                            codePostalEditText.setText(user.getAdresse().getCodepostal());
                            villeEditText.setText(user.getAdresse().getVille());
                            getCountries(user.getAdresse().getPays());
                        }
                        autorisationCheckbox.setChecked(user.getOptIn());
                        getAgencies(agences, getActivity(), agenceProgressBar);
                    }

                    // Saves the returned API key under USER_API_KEY in the private USER_LOGIN
                    // preferences.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("USER_API_KEY", user.getUserApiKey());
                    editor.apply();
                }
            });
        }

        // Accounts opened through Facebook get no password or confirmation fields.
        if (facebookId != null && facebookId.length() != 0) {
            mdpEditText.setVisibility(View.GONE);
            mdpConfirmationEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Methode permettant de récupérer la liste des pays disponibles
     * @param pays Valeur de pays à sélectionner à la fin du chargement
     */
    private void getCountries(final String pays) {

        // Requests places of type "country" and appends their names to the country spinner,
        // showing paysProgressBar while it loads.
        Call<ServiceAnswer<List<ZenlatixPlace>>> call = ServiceGenerator
                .createService(PlaceService.class, getActivity())
                .getPlaces(null, "country",null, 0, 400, null);

        call.enqueue(new ServiceCallBack<List<ZenlatixPlace>>(getActivity(), paysProgressBar) {
            @Override
            public void onServiceResponse(List<ZenlatixPlace> placeList) {

                // Names are appended after whatever countries already holds, so each call adds a
                // full set of entries.
                for (ZenlatixPlace place : placeList) {
                    countries.add(place.getPlaceName());
                }
                // Le premier élément est l'invite du spinner, il reste en tête
                Collections.sort(countries.subList(1, countries.size()), String.CASE_INSENSITIVE_ORDER);
                paysAdapter.notifyDataSetChanged();

                // getPosition does an exact, case-sensitive match. A country absent from the list
                // gives -1.
                paysSpinner.setSelection(paysAdapter.getPosition(pays));
            }
            @Override
            public void onServiceError(ServiceAnswer<List<ZenlatixPlace>> answer) {
                super.onServiceError(answer);
            }
        });
    }

    /**
     * Methode permettant de récupérer la liste des agence disponibles
     * @param agences Liste à alimenter avec la liste des agences
     * @param activity Activité cliente, nécessaire pour afficher la progressBar
     */
    private void getAgencies(final List<String> agences, Activity activity, ProgressBar progressBar) {

        // Fetches the agencies sorted by "name" and rebuilds the given list with the hint at index
        // 0, followed by one entry per agency.
        Call<ServiceAnswer<List<Agency>>> call = ServiceGenerator
                .createService(AgencyService.class, activity)
                .getAgencies(0, 200000, null, "name");

        call.enqueue(new ServiceCallBack<List<Agency>>(activity, progressBar) {
            @Override
            public void onServiceResponse(List<Agency> agencyList) {

                // Clearing first keeps repeated loads from piling up entries.
                agences.clear();
                // getString needs the fragment to be attached. When it has been detached, an empty
                // string takes the hint's place so the indexes stay the same.
                if (CompteFragment.this.isAdded()) {
                    agences.add(getString(R.string.compte_agence));
                } else {
                    agences.add("");
                }

                for (Agency agency : agencyList) {
                    agences.add(agency.getName());
                }
                agenceAdapter.notifyDataSetChanged();

                // In edit mode, once the names are in the spinner, the user's agency is looked up
                // by id so its name can be selected.
                if (dialogType.equals("modifier") && user.getAgency() != null && CompteFragment.this.isAdded()) {
                    setAgency(user.getAgency().getId());
                }

            }
            @Override
            public void onServiceError(ServiceAnswer<List<Agency>> answer) {
                super.onServiceError(answer);
            }
        });
    }

    /**
     * Methode permettant de sélectionner l'agence de l'utilisateur dans le spinner agence
     * @param agencyId Id de l'agence appartenant à l'utilisateur
     */
    private void setAgency(final String agencyId) {

        // Fetches the agency by id. For every returned agency whose id matches, it stores the full
        // object on the user and selects its name in the spinner, so the names must already be
        // loaded.
        Call<ServiceAnswer<List<Agency>>> call = ServiceGenerator
                .createService(AgencyService.class, getActivity())
                .getAgency(agencyId);

        call.enqueue(new ServiceCallBack<List<Agency>>(getActivity()) {
            @Override
            public void onServiceResponse(List<Agency> agencyList) {
                for (Agency agency : agencyList) {
                    if (agency.getId().equals(agencyId)) {
                        user.setAgency(agency);
                        agenceSpinner.setSelection(agenceAdapter.getPosition(agency.getName()));
                    }
                }
            }

        });

    }

    /**
     * Methode permettant d'ajouter une agence à l'utilisateur, puis de créer ou mettre à jour son compte
     * @param agencyName Nom de l'agence choisie par l'utilisateur
     */
    private void setAccountWithAgency(final String agencyName) {

        // Fetches all agencies and finds the one whose name equals agencyName. In creation mode it
        // builds the seller LoginUser, with phone, agency, type and opt-in, and creates the
        // account. In edit mode it sets the agency on the user and updates. If no name matches,
        // nothing is sent, and every matching agency triggers the action again.
        Call<ServiceAnswer<List<Agency>>> call = ServiceGenerator
                .createService(AgencyService.class, getActivity())
                .getAgencies(0, 200000, null, null);

        call.enqueue(new ServiceCallBack<List<Agency>>(getActivity()) {
            @Override
            public void onServiceResponse(List<Agency> agencyList) {
                for (Agency agency : agencyList) {
                    if (agency.getName().equals(agencyName)) {
                        if(dialogType.equals("creer")) {
                            loginUser = new LoginUser(email, mdp, civilite, nom, prenom, telephone,
                                    agency, typeCompte, autorisation);
                            // The create and update calls run only while the fragment is still
                            // attached, since they read resources and the activity.
                            if (CompteFragment.this.isAdded()) {
                                createAccount(loginUser);
                            }
                        } else {
                            user.setAgency(agency);
                            if(CompteFragment.this.isAdded()) {
                                updateAccount();
                            }
                        }
                    }
                }
            }
            @Override
            public void onServiceError(ServiceAnswer<List<Agency>> answer) {
                super.onServiceError(answer);
            }
        });
    }

    /**
     * Save handler: reads the form into the fields, validates it according to the mode and starts
     * the matching request. Any failed check shows a toast and sends nothing.
     */
    @Click
    void enregistrerButton() {

        civilite = civiliteSpinner.getSelectedItem().toString();
        // Turns the spinner label into the stored code: "Monsieur" becomes "M", "Mme" becomes "F",
        // "Société" becomes "S". Any other label, such as the spinner hint, is kept as is and is
        // then caught by the compte_civilite comparison in the checks below.
        switch (civilite) {
            case "Monsieur":
                civilite = "M";
                break;
            case "Mme":
                civilite = "F";
                break;
            case "Mlle":
                civilite = "Mlle";
                break;
            case "Société":
                civilite = "S";
                break;
        }

        nom = nomEditText.getText().toString();
        prenom = prenomEditText.getText().toString();
        email = emailEditText.getText().toString();
        mdp = mdpEditText.getText().toString();
        String mdpconfirmation = mdpConfirmationEditText.getText().toString();

        // Without the seller flag, telephone and agenceName stay null. The later null checks on
        // them depend on this.
        if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
            telephone = telephoneEditText.getText().toString();
            agenceName = agenceSpinner.getSelectedItem().toString();
        }

        typeCompte = ("Light");

        // Edit checks run in order: required fields (the seller case adds phone and the agency
        // hint), phone pattern, password confirmation, first and last names of at least two
        // characters, then a phone of at least ten characters. Two empty password fields pass,
        // which leaves the password unchanged.
        if (dialogType.equals("modifier")) {

            if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                adresse= adresseEditText.getText().toString();
                codePostal = codePostalEditText.getText().toString();
                ville = villeEditText.getText().toString();
                pays = paysSpinner.getSelectedItem().toString();
                autorisation = autorisationCheckbox.isChecked();
            }

            if (!getResources().getBoolean(R.bool.isEspaceVendeur) && (civilite.equals(getString(R.string.compte_civilite)) || nom.length() == 0 || prenom.length() == 0 || email.length() == 0)) {
                Toast.makeText(getActivity(), getString(R.string.compte_update_field_empty), Toast.LENGTH_LONG).show();
            } else if(getResources().getBoolean(R.bool.isEspaceVendeur) && (civilite.equals(getString(R.string.compte_civilite)) || nom.length() == 0 || prenom.length() == 0 || email.length() == 0 || telephone.length() == 0 || agenceName.equals(getString(R.string.compte_agence)))) {
                Toast.makeText(getActivity(), getString(R.string.compte_update_field_empty_espace_vendeur), Toast.LENGTH_LONG).show();
            } else if (getResources().getBoolean(R.bool.isEspaceVendeur) && !Patterns.PHONE.matcher(telephone).matches()) {
                Toast.makeText(getActivity(), getString(R.string.compte_telephone_invalid), Toast.LENGTH_LONG).show();
            } else if (!mdpconfirmation.equals(mdp)) {
                Toast.makeText(getActivity(), getString(R.string.compte_erreur_mdp_confirmation), Toast.LENGTH_LONG).show();
            } else if (prenom.length() < 2) {
                Toast.makeText(getActivity(), getString(R.string.compte_prenom_too_short), Toast.LENGTH_LONG).show();
            } else if (nom.length() < 2) {
                Toast.makeText(getActivity(), getString(R.string.compte_nom_too_short), Toast.LENGTH_LONG).show();
            } else if (telephone != null && telephone.length() < 10) {
                Toast.makeText(getActivity(), getString(R.string.compte_telephone_too_short), Toast.LENGTH_LONG).show();
            } else {

                // The profile may still be loading, and in that case the click does nothing.
                if(user == null) return;

                user.setSexe(civilite);
                user.setPrenom(prenom);
                user.setNom(nom);
                user.setMail(email);
                user.setTel(telephone);

                // An empty password field means no password change, so the password kept from the
                // session stays on the user.
                if (!mdp.equals("")) {
                    user.setPassword(mdp);
                }
                // For sellers, adresse, codePostal and ville are always non-null strings, so the
                // address is rebuilt each time. Outside that case, they and pays are never set and
                // the existing address is kept. The new Adresse gets a country only when one was
                // picked and it differs from the stored one. For example, stored "France" with
                // "France" selected leaves pays unset on the new object.
                if ((adresse != null || codePostal != null || ville != null || (pays != null && !pays.equals(getString(R.string.compte_pays)) && (user.getAdresse() == null || !pays.equals(user.getAdresse().getPays()))))) {
                    Adresse userAdresse = new Adresse();
                    if (adresse != null) {
                        userAdresse.setRue(adresse);
                    }
                    if (codePostal != null) {
                        userAdresse.setCodepostal(codePostal);
                    }
                    if (ville != null) {
                        userAdresse.setVille(ville);
                    }
                    if (pays != null && !pays.equals(getString(R.string.compte_pays)) && (user.getAdresse() == null || !pays.equals(user.getAdresse().getPays()))) {
                        userAdresse.setPays(pays);
                    }
                    user.setAdresse(userAdresse);
                }

                if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                    user.setOptIn(autorisationCheckbox.isChecked());
                }

                // The agency name has to become an Agency object, so a new or changed selection
                // goes through setAccountWithAgency, which updates from its callback. Otherwise
                // the update goes out directly.
                if (agenceName != null && !agenceName.equals("") && (user.getAgency() == null || !agenceName.equals(user.getAgency().getName()))) {
                    setAccountWithAgency(agenceName);
                } else {
                    if (CompteFragment.this.isAdded()) {
                        updateAccount();
                    }
                }
            }
        }

        // Creation checks: required fields, then email pattern, phone pattern and non-empty
        // matching passwords, which apply only without a Facebook id, then the opt-in, which is
        // required only for isPlaza.
        if (dialogType.equals("creer")) {
            if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                // autorisation is set only for sellers, so the non-seller LoginUser below receives
                // null for it.
                autorisation = autorisationCheckbox.isChecked();
            }

            if (!getResources().getBoolean(R.bool.isEspaceVendeur) && (civilite.equals(getString(R.string.compte_civilite)) || nom.length() == 0 || prenom.length() == 0 || email.length() == 0)) {
                Toast.makeText(getActivity(), getString(R.string.login_field_empty), Toast.LENGTH_LONG).show();
                return;
            } else if (getResources().getBoolean(R.bool.isEspaceVendeur) && (civilite.equals(getString(R.string.compte_civilite)) || nom.length() == 0 || prenom.length() == 0 || email.length() == 0 || telephone.length() == 0 || agenceName.equals(getString(R.string.compte_agence)))) {
                Toast.makeText(getActivity(), getString(R.string.login_field_empty), Toast.LENGTH_LONG).show();
                return;
            }

            if (facebookId == null) {
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(getActivity(), getString(R.string.compte_mail_invalid), Toast.LENGTH_LONG).show();
                    return;
                } else if (getResources().getBoolean(R.bool.isEspaceVendeur) && !Patterns.PHONE.matcher(telephone).matches()) {
                    Toast.makeText(getActivity(), getString(R.string.compte_telephone_invalid), Toast.LENGTH_LONG).show();
                    return;
                } else if (mdp.length() == 0 || mdpconfirmation.length() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.login_field_empty), Toast.LENGTH_LONG).show();
                    return;
                } else if (!mdpconfirmation.equals(mdp)) {
                    Toast.makeText(getActivity(), getString(R.string.compte_erreur_mdp_confirmation), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            if (getResources().getBoolean(R.bool.isPlaza) && !autorisationCheckbox.isChecked()) {
                Toast.makeText(getActivity(), getString(R.string.compte_optin_not_checked), Toast.LENGTH_LONG).show();
                return;
            }

            // Sellers need their agency resolved first, so creation happens inside
            // setAccountWithAgency. Everyone else is created directly with the shorter LoginUser.
            if (getResources().getBoolean(R.bool.isEspaceVendeur)) {
                setAccountWithAgency(agenceName);
            } else {
                loginUser = new LoginUser(email, mdp, civilite, nom, prenom, typeCompte, autorisation);
                createAccount(loginUser);
            }
        }
    }

    /**
     * Méthode permettant la création d'un nouvel utilisateur. Si une connexion Facebook est mise en place ce dernier est renseigné.
     * @param loginUser Un objet permettant la création d'un compte utilisateur contenant les informations saisies et le type de création
     */
    private void createAccount(LoginUser loginUser) {

        // When facebook_app_id is "0", the plain create endpoint is used. Otherwise facebookId,
        // which is null for email sign-ups, is put on the payload and also passed to the endpoint.
        Call<ServiceAnswer<User>> call;
        LoginService createAccountService = ServiceGenerator
                .createService(LoginService.class, getActivity());

        if (getResources().getString(R.string.facebook_app_id).equals("0")) {
            call = createAccountService.createAccount(loginUser);
        } else {
            loginUser.setFacebookId(facebookId);
            call = createAccountService.createAccount(loginUser, facebookId);
        }

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.compte_creation_en_cours));

        call.enqueue(new ServiceCallBack<User>(getActivity(), progressDialog) {
            @Override
            public void onServiceResponse(User user) {
                // After creation it logs in with the email and password copied from the form,
                // passing the callback and this dialog to LoginFragment.loginAccount, and then
                // dismisses the dialog if it is still showing. The opt-in is set only on the
                // returned object.
                user.setOptIn(autorisationCheckbox.isChecked());
                Toast.makeText(context, getString(R.string.compte_creation_confirmation), Toast.LENGTH_LONG).show();
                LoginFragment.loginAccount(getActivity(), email, mdp, false, loginCallback, getDialog());
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });

    }

    /**
     * Methode permettant la mise à jour des informations du compte utilisateur
     */
    private void updateAccount(){

        // Sends the whole user object as edited by enregistrerButton and setAccountWithAgency. On
        // success it only shows a toast and closes the dialog, and the returned user is not used.
        Call<ServiceAnswer<User>> call = ServiceGenerator
                .createService(LoginService.class, getActivity())
                .updateAccount(user);

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.compte_update_en_cours));

        call.enqueue(new ServiceCallBack<User>(getActivity(), progressDialog) {
            @Override
            public void onServiceResponse(User userResponse) {
                Toast.makeText(context, getString(R.string.compte_update_confirmation), Toast.LENGTH_LONG).show();
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });

    }

}
