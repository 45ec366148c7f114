/*
 * Drives the extranet sign-in screen: the connect button checks both fields and sends a Login
 * through LoginExtranetService. On an authenticated reply it builds a UserExtranet from the
 * Authenticate payload, publishes it on the application object, saves the credentials in the
 * USER_EXTRANET_LOGIN preferences and hands off to setRole. setRole counts the non-empty role
 * lists through getRoles. With one role it opens AccueilActivity_ directly; with several it shows
 * the displayRoles dialog, which calls setRole on ComptesClientService before opening the home
 * screen. switchRole and switchCompte are static so another activity can reopen the role or
 * account picker for an existing UserExtranet. At startup, saved credentials are written back into
 * the fields and the button is clicked in code, so a stored login signs in again without any
 * input.
 */
package com.zenlatix.ihm.extranet.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.AgenceExtranet;
import com.zenlatix.entities.extranet.Device;
import com.zenlatix.entities.extranet.Login;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity_;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity_;
import com.zenlatix.ihm.login.LoginFragment;
import com.zenlatix.ihm.login.LoginFragmentBPCE;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.custom.ZenlatixImageView;
import com.zenlatix.services.extranet.ComptesClientService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.zenlatix.services.extranet.LoginExtranetService;
import com.rallera.Authenticate;
import com.rallera.Bureau;
import com.rallera.Coproprietaire;
import com.rallera.Locataire;
import com.rallera.Proprietaire;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.extranet_login_activity)
public class LoginExtranetActivity extends ZenlatixCompatActivity {

    //region GLOBAL VARIABLES
    @ViewById
    EditText extranetUsernameEditText;
    @ViewById
    EditText extranetPasswordEditText;
    @ViewById
    Button extranetConnexionButton;
    @ViewById
    TextView tvIdentifiantsOublies;
    @ViewById
    TextView changeAgency;
    @ViewById
    ZenlatixImageView logo;

    /**
     * Request code for the agency configuration screen; onActivityResult closes this screen only
     * when this request returns RESULT_OK.
     */
    private final static int REQUEST_APPLICATION_CONFIGURATION = 1;
    //endregion

    private String userName;
    private String password;
    private UserExtranet userExtranet;
    /**
     * Role lists taken from the authentication reply and read by setRole; any of them may be null,
     * and only a list with more than one entry marks the user as multi-account.
     */
    private List<Locataire> locations;
    private List<Proprietaire> proprietes;
    private List<Coproprietaire> coproprietes;

    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, initialization stops here, so no listener is set and
        // the saved login is not replayed.
        if(!isOrientationOk()) return;

        // Reads the agency logo URI from the APPLICATION_CONFIGURATION preferences and loads it as
        // a bitmap into the logo view.
        SharedPreferences configurationPreferences = getBaseContext().getSharedPreferences("APPLICATION_CONFIGURATION", MODE_PRIVATE);
        String uri = configurationPreferences.getString("SELECTED_AGENCY_LOGO_KEY", "");

        Glide.with(this)
                .load(Uri.parse(uri))
                .asBitmap().into(logo);

        extranetConnexionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; otherwise a toast is shown and no request is
                // made.
                if (extranetUsernameEditText.getText().length() == 0 || extranetPasswordEditText.getText().length() == 0) {
                    Toast.makeText(getBaseContext(), getString(R.string.login_extranet_field_empty), Toast.LENGTH_LONG).show();
                    return;
                }
                userName = extranetUsernameEditText.getText().toString();
                password = extranetPasswordEditText.getText().toString();

                // The extranet/extranet pair is replaced by locataire/locataire and the service
                // root URL is switched before the request is built; the replacement is what gets
                // sent and saved, which is why the startup code maps it back.
                if (userName.equals("extranet") && password.equals("extranet")) {
                    userName = "locataire";
                    password = "locataire";
                    ExtranetServiceGenerator.setRootUrl(LoginExtranetActivity.this, "http://demo.example");
                }

                // The debug/debug pair opens TechnicalSettingsActivity_ with request code 2525
                // instead of signing in; onActivityResult takes no action for that code.
                if (userName.equals("debug") && password.equals("debug")) {
                    Intent intent = new Intent(LoginExtranetActivity.this, TechnicalSettingsActivity_.class);
                    startActivityForResult(intent, 2525);
                    return;
                }

                // Built after the demo branch, so setRootUrl has already run when the service is
                // created.
                LoginExtranetService loginExtranetService = ExtranetServiceGenerator.createService(LoginExtranetService.class, LoginExtranetActivity.this);
                Call<Authenticate> authenticateCall = loginExtranetService.loginExtranet(new Login(userName, password));

                // Not shown in this class; the dialog is handed to ExtranetCallBack, and the same
                // instance is later passed to the device call.
                ProgressDialog progressDialog = new ProgressDialog(LoginExtranetActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.connection));

                authenticateCall.enqueue(new ExtranetCallBack<Authenticate>(LoginExtranetActivity.this, progressDialog) {
                    @Override
                    public void onServiceResponse(Authenticate authenticate) {
                        // A reply whose getAuthentication is false does nothing here: no toast, no
                        // navigation, and the fields keep their text.
                        if (authenticate.getAuthentication()) {
                            userExtranet = new UserExtranet();
                            userExtranet.setName(authenticate.getData().getAuthStorage().getNom());
                            userExtranet.setAuthToken(authenticate.getAuthenticationToken());
                            userExtranet.setAcl_role_id(authenticate.getData().getAuthStorage().getAclRolesId());
                            // Roles_id receives the authStorage id; the current role id is not set
                            // on this path.
                            userExtranet.setRoles_id(authenticate.getData().getAuthStorage().getId());
                            userExtranet.setModulesConfiguration(authenticate.getData().getModulesConfiguration());

                            // Each of these lists may be null; getRoles and setRole check for null
                            // before reading sizes.
                            locations = authenticate.getData().getAuthStorage().getIdentiteRoles().getLocataire();
                            userExtranet.setLocations(locations);

                            coproprietes = authenticate.getData().getAuthStorage().getIdentiteRoles().getCoproprietaire();
                            userExtranet.setCoproprietes(coproprietes);

                            proprietes = authenticate.getData().getAuthStorage().getIdentiteRoles().getProprietaire();
                            userExtranet.setProprietes(proprietes);

                            // The agency is built from the agence data, and its name, address,
                            // phones and mails are then taken from the Bureau part of the reply.
                            AgenceExtranet agenceExtranet = new AgenceExtranet(authenticate.getData().getAgence());
                            agenceExtranet.setName(authenticate.getData().getBureau().getComputedName());
                            agenceExtranet.setAddress(authenticate.getData().getBureau().getComputedAddress());
                            agenceExtranet.setOfficePhones(authenticate.getData().getBureau().getTelephoneBur());
                            agenceExtranet.setMobilePhones(authenticate.getData().getBureau().getTelephoneMobile());
                            agenceExtranet.setMails(authenticate.getData().getBureau().getEmailPro());
                            userExtranet.setAgence(agenceExtranet);

                            // Published to the application object before the bureau services are
                            // attached and before setRole fills in the role flags.
                            ZenlatixApplication.zenlatixApplication.setUserExtranet(userExtranet);

                            Bureau bureau = new Bureau();
                            bureau.setServices(authenticate.getData().getBureau().getServices());
                            userExtranet.setBureau(bureau);

                            //region SENDING Device INFORMATION TO SERVER
                            Call<Authenticate> sendDeviceCall = loginExtranetService.sendDevice(new Device(LoginExtranetActivity.this));
                            // The device registration is fire-and-forget: both callbacks are
                            // empty, so its result never changes the sign-in flow.
                            sendDeviceCall.enqueue(new ExtranetCallBack<Authenticate>(LoginExtranetActivity.this, progressDialog) {
                                @Override
                                public void onServiceResponse(Authenticate authenticate) {
                                }

                                @Override
                                public void onServiceError(Throwable throwable) {

                                }
                            });
                            //endregion

                            SharedPreferences preferences = getBaseContext().getSharedPreferences("USER_EXTRANET_LOGIN", MODE_PRIVATE);
                            // The credentials are saved as entered before the activation check, so
                            // a login whose extranet is deactivated is still stored and replayed
                            // on the next start.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("USERNAME", userName);
                            editor.putString("PASSWORD", password);
                            editor.apply();

                            // A null activation flag counts as enabled; only an explicit false
                            // stops here with a toast, before setRole.
                            if (userExtranet.getModulesConfiguration().getExtranetActivation() != null) {
                                if (!userExtranet.getModulesConfiguration().getExtranetActivation()) {
                                    Toast.makeText(LoginExtranetActivity.this, getString(R.string.login_extranet_extranet_desactive), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            setRole();
                        }
                    }

                    @Override
                    public void onServiceError(Throwable e) {
                        // Any service error is reported as invalid credentials, and this override
                        // does not call super.
                        Toast.makeText(LoginExtranetActivity.this, getString(R.string.login_extranet_connexion_invalid), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // SHARED PREFERENCES

        SharedPreferences preferences = getBaseContext().getSharedPreferences("USER_EXTRANET_LOGIN", MODE_PRIVATE);
        // When both keys are stored, the fields are refilled and the connect click is triggered,
        // so initViews itself starts a sign-in.
        String username = preferences.getString("USERNAME", null);
        String password = preferences.getString("PASSWORD", null);

        if (username != null && password != null){
            // A stored locataire/locataire pair means the demo login was used, so the fields show
            // extranet/extranet again; the click then reruns the demo branch, including its root
            // URL switch.
            if (preferences.getString("USERNAME", null).equals("locataire") && preferences.getString("PASSWORD", null).equals("locataire")){
                extranetUsernameEditText.setText("extranet");
                extranetPasswordEditText.setText("extranet");
            } else {
                extranetUsernameEditText.setText(preferences.getString("USERNAME", null));
                extranetPasswordEditText.setText(preferences.getString("PASSWORD", null));
            }

            extranetConnexionButton.performClick();
        }

        tvIdentifiantsOublies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindowIdentifiantsOublies(v);
            }
        });

        // isGenericExtranet decides whether the agency can be changed from this screen; when it is
        // false the link is hidden.
        if (getResources().getBoolean(R.bool.isGenericExtranet)) {

            changeAgency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginExtranetActivity.this, ApplicationConfigurationActivity_.class);
                    startActivityForResult(intent, REQUEST_APPLICATION_CONFIGURATION);
                }
            });

        } else {
            changeAgency.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from agency configuration closes this screen; the 2525 result
        // and a cancelled configuration leave it open.
        if (requestCode == REQUEST_APPLICATION_CONFIGURATION && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Déclenche le process de paramétrage des rôles et comptes (et switch le cas échéant).
     */
    private void setRole() {
        // Both flags are reset first, so a repeated sign-in does not carry over values from an
        // earlier reply.
        userExtranet.setMultiRole(false);
        userExtranet.setMultiCompte(false);

        List<String> roles = getRoles(this, userExtranet);
        if (roles.size() == 0) {
            // Impossible, mais on ne sait jamais !
            Toast.makeText(LoginExtranetActivity.this, getString(R.string.role_inconnu), Toast.LENGTH_SHORT).show();
            return;
        }

        // With a single role only one list is non-empty, and multi-account is set when that list
        // has more than one entry; for example three Locataire entries give true. Unlike the
        // dialog path, no setRole call is made to the server.
        if (roles.size() == 1) {
            // Cas 1 : Il n'y a qu'un seul rôle, on va directement à l'accueil mais on vérifie si il y a plusieurs comptes
            if (proprietes != null && proprietes.size() > 1) userExtranet.setMultiCompte(true);
            else if (locations != null && locations.size() > 1) userExtranet.setMultiCompte(true);
            else if (coproprietes != null && coproprietes.size() > 1) userExtranet.setMultiCompte(true);
            Intent intent = new Intent(LoginExtranetActivity.this, AccueilActivity_.class);
            startActivity(intent);
            finish();
        } else {
            // Cas 2 : Il y a plusieurs rôles possible. L'utilisateur doit sélectionner le rôle.
            userExtranet.setMultiRole(true);
            displayRoles(this, userExtranet, roles);
        }
    }

    /**
     * Rebuilds the role labels from the lists stored on the user and shows the picker, so another
     * screen can change role without signing in again.
     */
    public static void switchRole(Activity activity, UserExtranet userExtranet) {
        displayRoles(activity, userExtranet, getRoles(activity, userExtranet));
    }

    /**
     * Labels come from string resources in a fixed order (proprietaire, locataire,
     * coproprietaire), one per non-empty list; for example a user with two Proprietaire entries
     * and one Locataire entry gets two labels. displayRoles maps a tap back to a role by comparing
     * with these same strings.
     */
    private static List<String> getRoles(Activity activity, UserExtranet userExtranet) {
        List<Locataire> locations = userExtranet.getLocations();
        List<Coproprietaire> coproprietes = userExtranet.getCoproprietes();
        List<Proprietaire> proprietes = userExtranet.getProprietes();

        List<String> roles = new ArrayList<>();
        if (proprietes != null && proprietes.size() > 0) {
            roles.add(activity.getResources().getString(R.string.role_proprietaire));
        }
        if (locations != null && locations.size() > 0) {
            roles.add(activity.getResources().getString(R.string.role_locataire));
        }
        if (coproprietes != null && coproprietes.size() > 0) {
            roles.add(activity.getResources().getString(R.string.role_coproprietaire));
        }
        return roles;
    }

    private static void displayRoles(final Activity activity, final UserExtranet userExtranet, List<String> roles_list) {
        final List<Locataire> locations = userExtranet.getLocations();
        final List<Coproprietaire> coproprietes = userExtranet.getCoproprietes();
        final List<Proprietaire> proprietes = userExtranet.getProprietes();
        // Copied to an array because setItems needs one; the click handler receives only the index
        // and works out the role by comparing the label text.
        final String[] roles = new String[roles_list.size()];
        roles_list.toArray(roles);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(userExtranet.getName())
                .setItems(roles, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The previous ACL role and current role id are captured before anything
                        // changes, so a failed setRole call can restore them.
                        final String previousAclRole = userExtranet.getAcl_role_id();
                        final String previousRoleId = userExtranet.getCurrentRoleId();
                        //On tente de récupérer l'id des rôles afin d'appeler le service setRole
                        String aclRole = "";
                        userExtranet.setMultiCompte(false);
                        if (roles[which].equals(activity.getResources().getString(R.string.role_proprietaire))) {
                            aclRole = "proprietaire";
                            // The list is non-null here because its label is only offered when the
                            // list is non-empty. With several accounts the first entry's rolesId
                            // becomes current; with one account the current role id keeps its
                            // previous value and multi-account stays false.
                            if (proprietes.size() > 1) {
                                userExtranet.setMultiCompte(true);
                                userExtranet.setCurrentRoleId(proprietes.get(0).getRolesId());
                            }
                        } else if (roles[which].equals(activity.getResources().getString(R.string.role_locataire))) {
                            aclRole = "locataire";
                            if (locations.size() > 1) {
                                userExtranet.setMultiCompte(true);
                                userExtranet.setCurrentRoleId(locations.get(0).getRolesId());
                            }
                        } else if (roles[which].equals(activity.getResources().getString(R.string.role_coproprietaire))) {
                            aclRole = "coproprietaire";
                            if (coproprietes.size() > 1) {
                                userExtranet.setMultiCompte(true);
                                userExtranet.setCurrentRoleId(coproprietes.get(0).getRolesId());
                            }
                        }

                        // The ACL role is changed locally before the server call; the home screen
                        // opens, and the calling activity finishes, only after setRole succeeds.
                        userExtranet.setAcl_role_id(aclRole);
                        ComptesClientService comptesClientService = ExtranetServiceGenerator.createService(ComptesClientService.class, activity);
                        Call<ResponseBody> call = comptesClientService.setRole(aclRole);
                        call.enqueue(new ExtranetCallBack<ResponseBody>(activity) {
                            @Override
                            public void onServiceResponse(ResponseBody responseBody) {
                                Intent intent = new Intent(activity, AccueilActivity_.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onServiceError(Throwable e) {
                                // Restores both captured values, then leaves the rest of the error
                                // handling to ExtranetCallBack.
                                userExtranet.setAcl_role_id(previousAclRole);
                                userExtranet.setCurrentRoleId(previousRoleId);
                                super.onServiceError(e);
                            }
                        });
                    }
                });
        builder.show();
    }

    /**
     * Lists the accounts of the current ACL role, keyed by rolesId; the LinkedHashMap keeps the
     * list order, so dialog positions match comptesIds. A duplicate rolesId collapses to one entry
     * that keeps the first position and the last label.
     */
    public static void switchCompte(final Activity activity, final UserExtranet userExtranet) {
        final List<Locataire> locations = userExtranet.getLocations();
        final List<Coproprietaire> coproprietes = userExtranet.getCoproprietes();
        final List<Proprietaire> proprietes = userExtranet.getProprietes();

        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // An ACL role matching none of the three cases leaves the map empty, so the dialog shows
        // no items.
        switch (userExtranet.getAcl_role_id()) {
            case "proprietaire":
                for (Proprietaire proprietaire : proprietes) {
                    map.put(proprietaire.getRolesId(), proprietaire.getCompteLibelle());
                }
                break;
            case "locataire":
                for (Locataire locataire : locations) {
                    map.put(locataire.getRolesId(), locataire.getCompteLibelle());
                }
                break;
            case "coproprietaire":
                for (Coproprietaire coproprietaire : coproprietes) {
                    map.put(coproprietaire.getRolesId(), coproprietaire.getCompteLibelle());
                }
                break;
            default:
                break;
        }
        // The current account is marked with a star
        for (String rolesId : map.keySet()) {
            if (rolesId.equals(userExtranet.getCurrentRoleId())) {
                String compteLibelle = map.get(rolesId);
                compteLibelle += " *";
                map.put(rolesId, compteLibelle);
            }
        }
        List<String> comptes = new ArrayList<>(map.values());
        final String[] comptesLibelles = new String[comptes.size()];
        comptes.toArray(comptesLibelles);
        // Uses the same iteration order as the labels, so the tapped index selects the matching
        // id.
        final List<String> comptesIds = new ArrayList<>(map.keySet());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.comptes_dialog_title)
                .setItems(comptesLibelles, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String idCompte = comptesIds.get(which);
                        final String previousRoleId = userExtranet.getCurrentRoleId();
                        // The current id is set before the request, and the previous one is put
                        // back if the call fails.
                        userExtranet.setCurrentRoleId(idCompte);
                        ComptesClientService comptesClientService = ExtranetServiceGenerator.createService(ComptesClientService.class, activity);
                        Call<ResponseBody> call = comptesClientService.switchCompte(idCompte);
                        call.enqueue(new ExtranetCallBack<ResponseBody>(activity) {
                            @Override
                            public void onServiceResponse(ResponseBody responseBody) {
                                // The calling activity is recreated, so it rebuilds its screen
                                // after the account switch.
                                activity.recreate();
                            }

                            @Override
                            public void onServiceError(Throwable e) {
                                userExtranet.setCurrentRoleId(previousRoleId);
                                super.onServiceError(e);
                            }
                        });
                    }
                });
        builder.show();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow, sets RESULT_CANCELED and goes back.
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
        return true;
    }

    private void showWindowIdentifiantsOublies(View v) {

        // The popup layout comes from LoginFragment; the lookups below depend on it containing
        // emailEditText, validerButton and progressBar.
        final PopupWindow popupWindow = LoginFragment.getForgottenPasswordWindow(v, this);
        final EditText emailEditText = (EditText) popupWindow.getContentView().findViewById(R.id.emailEditText);
        Button validerButton = (Button) popupWindow.getContentView().findViewById(R.id.validerButton);
        final ProgressBar progressBar = (ProgressBar) popupWindow.getContentView().findViewById(R.id.progressBar);

        validerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = emailEditText.getText().toString();

                // An empty email, or one rejected by LoginFragmentBPCE.isEmailValid, stops with
                // its own toast before any request is sent.
                if (email.length() == 0) {
                    Toast.makeText(LoginExtranetActivity.this, getString(R.string.login_email_empty), Toast.LENGTH_LONG).show();
                    return;
                }

                if (!LoginFragmentBPCE.isEmailValid(email)) {
                    Toast.makeText(LoginExtranetActivity.this, getString(R.string.login_email_not_valid), Toast.LENGTH_LONG).show();
                    return;
                }

                LoginExtranetService loginExtranetService = ExtranetServiceGenerator.createService(LoginExtranetService.class, LoginExtranetActivity.this);
                Call<Authenticate> identifiantsOublies = loginExtranetService.getIdentifiants(email);

                // The popup's progress bar is passed to ExtranetCallBack instead of a dialog; on
                // success the server's response text is shown and the popup closes, while on error
                // the popup stays open.
                identifiantsOublies.enqueue(new ExtranetCallBack<Authenticate>(LoginExtranetActivity.this, progressBar) {

                    @Override
                    public void onServiceResponse(Authenticate authenticate) {
                        String responseText = authenticate.getResponseText();
                        Toast.makeText(LoginExtranetActivity.this, responseText, Toast.LENGTH_LONG).show();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onServiceError(Throwable e) {
                        super.onServiceError(e);
                    }
                });
            }
        });

    }
}
