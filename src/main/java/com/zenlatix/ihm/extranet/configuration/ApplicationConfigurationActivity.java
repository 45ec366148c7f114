/*
 * Lets the user pick an application configuration from a list fetched from a server, then rebrands
 * the app with it. On confirmation the chosen configuration's logo is downloaded and written to
 * files named after drawable resource ids. The configuration's colors, name and extranet URL go
 * into the application's custom resource map, its string form is saved in shared preferences, the
 * user is logged out and the app restarts at the login screen. Static helpers reuse this path:
 * checkNewSettings reconfigures only when a configuration differs from the saved string,
 * loadCustomSettings parses that saved string back with Gson and reapplies it, and
 * configureUrlExtranet builds a configuration from a URL alone.
 */
package com.zenlatix.ihm.extranet.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.ApplicationConfiguration;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.login.LoginActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.ApplicationConfigurationService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.application_configuration_activity)
public class ApplicationConfigurationActivity extends ZenlatixCompatActivity {

    /**
     * Name of the preferences file holding the saved configuration string and the logo URL.
     */
    public static final String PREFERENCES_CONFIGURATION = "APPLICATION_CONFIGURATION";
    private static final String PREFERENCES_CONFIGURATION_SETTINGS = "APPLICATION_CONFIGURATION_SETTINGS";
    /**
     * Key under which restartWithConfiguration saves the image URL of the configuration it
     * applied.
     */
    public static final String SELECTED_AGENCY_LOGO_KEY = "SELECTED_AGENCY_LOGO_KEY";

    @ViewById
    GridView applicationsGridView;

    @ViewById
    ProgressBar progressBar;

    /**
     * Shared with the adapter: the response callback appends to this same list, so the adapter
     * shows the new items once notified.
     */
    private List<ApplicationConfiguration> applications;
    private ApplicationsAdapter applicationsAdapter;

    @AfterViews
    void initViews() {
        // When isOrientationOk returns false, nothing below runs: no title, no request, no adapter
        // and no click listener.
        if (!isOrientationOk()) return;
        getSupportActionBar().setTitle(R.string.title_activity_configuration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applications = new ArrayList<>();
        ApplicationConfigurationService service = ServiceGenerator.createService(ApplicationConfigurationService.class, ApplicationConfigurationActivity.this);
        // The callback reads applicationsAdapter, which is assigned only after this enqueue call,
        // so it relies on the response arriving after initViews has finished.
        service.getApplications().enqueue(new ServiceCallBack<List<ApplicationConfiguration>>(this, progressBar) {
            @Override
            public void onServiceResponse(List<ApplicationConfiguration> result) {
                // addAll keeps the list instance the adapter holds, so notifyDataSetChanged is
                // enough to redraw the grid.
                applications.addAll(result);
                applicationsAdapter.notifyDataSetChanged();
            }
        });
        applicationsAdapter = new ApplicationsAdapter(this, applications);

        applicationsGridView.setAdapter(applicationsAdapter);

        // Tablets get five columns; on other devices the layout's own column setting applies.
        if (isTablet()) {
            applicationsGridView.setNumColumns(5);
        }

        applicationsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The grid position indexes the same list the adapter draws from, so it picks the
                // configuration the user tapped.
                final ApplicationConfiguration ac = applications.get(position);

                new AlertDialog.Builder(ApplicationConfigurationActivity.this, R.style.AppCompatAlertDialogStyle)
                        .setTitle(getString(R.string.title_activity_configuration))
                        .setMessage(getString(R.string.title_activity_configuration_confirmation, ac.getName()))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Drops the stored extranet server entry from the settings
                                // preferences before the new configuration is applied.
                                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.settings_pref), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.remove(getString(R.string.server_IP_extranet));
                                editor.apply();

                                downloadLogoAndConfigure(ApplicationConfigurationActivity.this, ac);
                                // RESULT_OK is set as soon as the download starts; the restart
                                // itself happens later, in the Glide callback.
                                ApplicationConfigurationActivity.this.setResult(Activity.RESULT_OK);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();
            }
        });
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void downloadLogoAndConfigure(final Context context, final ApplicationConfiguration ac) {
        final Uri uri = Uri.parse(ac.getImageUrl());
        Glide.with(context.getApplicationContext())
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(Bitmap logo, GlideAnimation anim) {
                        Float originalSize = Float.valueOf(logo.getWidth());
                        Float intrinsicSize = Float.valueOf(logo.getHeight());

                        // The same bitmap is written twice, once for each drawable it stands in
                        // for.
                        for (String resJpg : new String[] {"login_logo", "logo_small"}) {

                            // file is named after the drawable resource id it replaces
                            String relativePath = "drawable-" + context.getResources().getIdentifier(resJpg, "drawable", context.getPackageName());

                            // Files go in internal storage with names like "drawable-" plus the
                            // numeric id; getIdentifier returns 0 for an unknown name, giving
                            // "drawable-0".
                            File imgFile = new File(context.getFilesDir(), relativePath);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(imgFile);
                                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        restartWithConfiguration(context, ac);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        restartWithConfiguration(context, ac);
                    }
                });
    }

    /**
     * Order matters: resources are applied in memory first, then saved, then the user is logged
     * out, and only then is the login screen started. The saved string is what checkNewSettings
     * compares against and loadCustomSettings parses.
     */
    private static void restartWithConfiguration(Context context, ApplicationConfiguration ac) {
        //set custom resources for colors & id
        ApplicationConfigurationActivity.applyCustomSettings(ac);

        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFERENCES_CONFIGURATION, Context.MODE_PRIVATE).edit();
        editor.putString(PREFERENCES_CONFIGURATION_SETTINGS, ac.toString());
        editor.putString(SELECTED_AGENCY_LOGO_KEY, ac.getImageUrl());
        editor.apply();

        UserExtranet.logout(context);

        //restart application
        Intent intent = new Intent(context, LoginActivity_.class);
        // CLEAR_TASK with NEW_TASK discards the existing back stack so login becomes the only
        // activity; NEW_TASK is also needed because context may be an application context rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Toast.makeText(context, context.getApplicationContext().getString(R.string.app_configured, ac.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up cancels the screen; every item returns true, so all menu selections count as handled
        // here.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
        }
        return true;
    }

    /**
     * Compares the new configuration's toString with the saved string; a missing entry reads as
     * "", so any non-empty string form triggers a full download and restart.
     */
    public static void checkNewSettings(Activity activity, ApplicationConfiguration settingsNew) {
        SharedPreferences sharedPref = activity.getSharedPreferences(PREFERENCES_CONFIGURATION, Context.MODE_PRIVATE);
        String settingsOld = sharedPref.getString(PREFERENCES_CONFIGURATION_SETTINGS, "");

        if (!settingsNew.toString().equals(settingsOld)) {
            downloadLogoAndConfigure(activity, settingsNew);
        }
    }

    public static void loadCustomSettings(Context context) {
        // get active settings
        SharedPreferences sharedPref = context.getSharedPreferences(PREFERENCES_CONFIGURATION, Context.MODE_PRIVATE);
        // Falls back to "" when nothing has been saved yet.
        String settingsOld = sharedPref.getString(PREFERENCES_CONFIGURATION_SETTINGS, "");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // Gson returns null for empty input, and applyCustomSettings then returns without touching
        // the resource map.
        applyCustomSettings(gson.fromJson(settingsOld, ApplicationConfiguration.class));
    }

    /**
     * Rebuilds the whole custom resource map from one configuration: each color is stored with a
     * "#" prefix, so "1A2B3C" becomes "#1A2B3C", and primary fills two color ids, middle_gradient
     * two and light_gradient four.
     */
    private static void applyCustomSettings(ApplicationConfiguration newSettings) {

        if (newSettings == null) return;

        // colors & id
        HashMap customResources = ZenlatixApplication.zenlatixApplication.getCustomResources();
        // Cleared first so that keys set by a previous configuration do not survive when the new
        // one omits them.
        customResources.clear();
        // getSettings must be non-null; the colors object and each of its three entries are
        // optional.
        JsonObject colors = newSettings.getSettings().getAsJsonObject("colors");
        if (colors != null) {
            if (colors.get("primary") != null) {
                customResources.put(R.color.colorPrimary, "#" + colors.get("primary").getAsString());
                customResources.put(R.color.colorPrimaryDark, "#" + colors.get("primary").getAsString());
            }
            if (colors.get("middle_gradient") != null) {
                customResources.put(R.color.colorAccent, "#" + colors.get("middle_gradient").getAsString());
                customResources.put(R.color.colorCriteresAvances, "#" + colors.get("middle_gradient").getAsString());
            }
            if (colors.get("light_gradient") != null) {
                customResources.put(R.color.colorbudget, "#" + colors.get("light_gradient").getAsString());
                customResources.put(R.color.colorbudgetAlpha, "#" + colors.get("light_gradient").getAsString());
                customResources.put(R.color.colorOu, "#" + colors.get("light_gradient").getAsString());
                customResources.put(R.color.colorPolygone, "#" + colors.get("light_gradient").getAsString());
            }
        }

        customResources.put(R.bool.isWhiteActionBar, "true");
        customResources.put(R.string.app_name, newSettings.getName());

        // Unlike the colors, urlExtranet is read without a null check, so the settings must
        // contain it.
        final String urlExtranet = newSettings.getSettings().get("urlExtranet").getAsString();
        final String app_id =  urlExtranet.replaceAll(".*//","").replaceAll("\\..*", "");
        customResources.put(R.string.app_id, app_id);
        customResources.put(R.string.extranet_root_url, urlExtranet);

        // Also hands the URL to ExtranetServiceGenerator, so the root URL is updated there as well
        // as in the resource map.
        ExtranetServiceGenerator.setRootUrl(ZenlatixApplication.zenlatixApplication, urlExtranet);
    }

    public static void configureUrlExtranet(Context context, String urlExtranet) {
        ApplicationConfiguration ac = new ApplicationConfiguration();
        final String app_id =  urlExtranet.replaceAll("http.*//","").replaceAll("\\..*", "");
        ac.setName(app_id);

        JsonObject settings = new JsonObject();
        settings.addProperty("urlExtranet", urlExtranet);
        settings.addProperty("isExtranetOnly", true);
        settings.addProperty("app_id", app_id);
        ac.setSettings(settings);

        ac.setImageUrl(urlExtranet + "/clients/" + app_id + "/organization_logo.png");

        downloadLogoAndConfigure(context, ac);
    }
}
