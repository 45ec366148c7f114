/*
 * Base activity for the app's screens. onCreate locks the orientation to landscape on large
 * screens and to portrait otherwise. onResume sends a screen-view hit to the application's default
 * analytics tracker. The options menu colors the action bar and status bar with the primary color.
 * The base context is wrapped through CustomContextWrapper before creation, and getResources is
 * replaced with a ZenlatixResources instance.
 */
package com.zenlatix.ihm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenlatix.CustomContextWrapper;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ZenlatixResources;
import com.zenlatix.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ZenlatixCompatActivity extends AppCompatActivity {

    protected String gaScreenName;
    /**
     * This is set in onCreate. Subclasses can read it only after calling super.onCreate.
     */
    protected boolean isTablet;
    private ZenlatixResources zenlatixResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isTablet = isTablet(this);
        // A screen counts as a tablet when its size class is large or bigger.
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = gaScreenName;
        if (screenName == null) {
            // When a subclass does not set gaScreenName before onResume, the full class name is
            // used. For example, PhoneCallActivity is reported as
            // "Image~com.zenlatix.ihm.utils.PhoneCallActivity".
            screenName = getClass().getName();
        }
        Tracker t = ((ZenlatixApplication) getApplication()).getDefaultTracker();
        t.setScreenName("Image~" + screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected boolean isOrientationOk() {
        // This returns true when the current orientation matches the one onCreate requests for
        // this screen size.
        boolean isLargeTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isLargeTablet) {
            return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        } else {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
            // The status bar color can only be set from Lollipop onward. Older versions keep the
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        return result;
    }

    public boolean isTablet() {
        return isTablet;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Builds the wrapping ZenlatixResources lazily, once per activity, from the base resources'
     * assets, metrics and configuration.
     */
    @Override
    public ZenlatixResources getResources() {
        // The configuration is captured on the first call and is not rebuilt later for this
        // activity instance.
        if (zenlatixResources == null) {
            Resources resources = super.getResources();
            zenlatixResources = new ZenlatixResources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        }

        return zenlatixResources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every resource lookup goes through the
        // wrapped context.
        super.attachBaseContext(CustomContextWrapper.createContextWrapper(newBase));
    }

    @Override
    public @NonNull LayoutInflater getLayoutInflater() {
        // Each call builds a new context wrapper around this activity.
        return LayoutInflater.from(CustomContextWrapper.createContextWrapper(this));
    }
}
