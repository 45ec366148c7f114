/*
 * Startup activity that decides where the user goes. initViews starts the push-token registration
 * service, stores any notification id, and finishes at once if the EXIT extra is set. Otherwise
 * resource flags select one of three paths. An extranet-only build checks the remote
 * configuration, then opens the configuration screen or the extranet login. A build without isBPCE
 * opens MainActivity_. The remaining case shows the terms of use on first launch and adds or
 * reuses a LoginFragmentBPCE. onActivityResult records acceptance of the terms, and
 * etablissementSelected passes a list choice to that fragment.
 */
package com.zenlatix.ihm.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.Toolbar;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.ApplicationConfiguration;
import com.zenlatix.ihm.MainActivity_;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity;
import com.zenlatix.ihm.extranet.configuration.ApplicationConfigurationActivity_;
import com.zenlatix.ihm.extranet.login.LoginExtranetActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.WebViewWithAcceptActivity;
import com.zenlatix.services.ApplicationConfigurationService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.notifications.RegistrationIntentService;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login_activity)
public class LoginActivity extends ZenlatixCompatActivity implements RecyclerEtablissement.CallBackEtablissement {
    @ViewById
    Toolbar toolbar;
    @Extra("id")
    int notificationId;

    LoginFragment loginFragment;
    LoginFragmentBPCE loginFragmentBPCE;
    /**
     * Static, so it is shared across instances. When it is true, the next extranet-only start
     * clears the custom resources and sets it back to false.
     */
    static boolean resetCustomResources;

    @AfterViews
    void initViews() {
        // jeton des notifications push (lu par le suivi, les alertes et l'extranet)
        startService(new Intent(this, RegistrationIntentService.class));

        // Only positive ids are saved. The value 0, which is the default when the extra is absent,
        // leaves the stored GCM id untouched.
        if (notificationId > 0) {
            SharedPreferences.Editor editor = getSharedPreferences("GCM", Context.MODE_PRIVATE).edit();
            editor.putInt("id", notificationId);
            editor.apply();
        }

        // Checked after the service start and the id save, so both still happen when the activity
        // is launched only to close itself.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }

        // Every branch of the extranet-only path finishes this activity and returns, so the checks
        // after this block never run for such builds.
        if (getResources().getBoolean(R.bool.isExtranetOnly)) {
            // On vérifie si la configuration de l'application a changé.
            ServiceGenerator.createService(ApplicationConfigurationService.class, this)
                    .getApplication(getResources().getString(R.string.app_id))
                    .enqueue(new ServiceCallBack<ApplicationConfiguration>(this) {
                        @Override
                        public void onServiceResponse(ApplicationConfiguration response) {
                            // Passes the fetched configuration and this activity to
                            // checkNewSettings.
                            ApplicationConfigurationActivity.checkNewSettings(LoginActivity.this, response);
                        }

                        @Override
                        public void onServiceError(ServiceAnswer<ApplicationConfiguration> answer) {

                        }
                    });

            // Réinitialise les ressources personnalisées si demandé.
            if (resetCustomResources) {
                ZenlatixApplication.zenlatixApplication.getCustomResources().clear();
                // Resetting the flag makes the clearing apply to a single start only.
                resetCustomResources = false;
            }

            if (getResources().getString(R.string.extranet_root_url).isEmpty()) {
                startActivity(new Intent(this, ApplicationConfigurationActivity_.class));
                finish();
            } else {
                startActivity(new Intent(this, LoginExtranetActivity_.class));
                finish();
            }
            return;
        }


        // Builds without the isBPCE flag skip this login screen and open the main screen.
        if (!getResources().getBoolean(R.bool.isBPCE)) {
            startActivity(new Intent(this, MainActivity_.class));
            finish();
            return;
        }

        // FirstLaunch defaults to true, so the terms keep showing on each start until
        // onActivityResult records acceptance.
        boolean isFirstLaunch = getSharedPreferences(getString(R.string.settings_pref), Context.MODE_PRIVATE).getBoolean("FirstLaunch", true);

        // Si premier lancement, on affiche les cgu
        if (isFirstLaunch) {
            Intent intent = new Intent(this, WebViewWithAcceptActivity.class);
            intent.putExtra("url", "https://docs.google.com/gview?embedded=true&url=http://docs.app.example/cgu.doc");
            intent.putExtra("title", getString(R.string.nav_drawer_cgu));
            // onActivityResult matches request code 1. The login fragment below is still set up
            // without waiting for the result.
            startActivityForResult(intent, 1);
        }
        if (isOrientationOk()) {

            setSupportActionBar(toolbar);
            // The fragment is added only when the orientation check passes; etablissementSelected
            // relies on it and would hit a null field otherwise.
            // A fragment restored with a recreated activity is reused instead of adding another.
            loginFragmentBPCE = (LoginFragmentBPCE) getFragmentManager().findFragmentByTag(getClass().getName());
            if (loginFragmentBPCE == null) {
                loginFragmentBPCE = new LoginFragmentBPCE_();
                getFragmentManager().beginTransaction().add(R.id.loginFramelayout, loginFragmentBPCE, getClass().getName()).commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Les cgu ne sont plus affichées aux lancements suivants
        if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
            // Only an OK result clears FirstLaunch. A cancelled result leaves it true, so the
            // terms show again on the next start. commit writes synchronously.
            getSharedPreferences(getString(R.string.settings_pref), Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void etablissementSelected(Etablissement etablissement) {
        // Forwards the entry chosen in the establishment list's callback to the login fragment.
        loginFragmentBPCE.setNameEtablissement(etablissement);
    }
}
