package com.zenlatix.ihm.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen ad: the page of R.string.ad_url with a close button. The main screen calls displayAd
 * at start; it posts an AdEvent, on which the main screen opens this activity, once a day.
 */
@EActivity(R.layout.ad_activity)
public class AdActivity extends ZenlatixCompatActivity {

    private static final String PREFS_AD = "ad";
    private static final String LAST_DISPLAY_DAY = "lastDisplayDay";

    @ViewById
    WebView adWebView;

    public static void displayAd(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_AD, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(preferences.getString(LAST_DISPLAY_DAY, null))) {
            preferences.edit().putString(LAST_DISPLAY_DAY, today).apply();
            EventBus.getDefault().post(new AdEvent());
        }
    }

    @AfterViews
    void initViews() {
        adWebView.setWebViewClient(new WebViewClient());
        adWebView.loadUrl(getString(R.string.ad_url));
    }

    @Click(R.id.adCloseButton)
    void close() {
        finish();
    }

    /**
     * Asks the main screen to open the ad.
     */
    public static class AdEvent {
    }
}
