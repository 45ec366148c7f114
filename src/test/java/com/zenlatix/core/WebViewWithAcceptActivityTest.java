/*
 * Builds the terms screen from an intent that carries url and title extras. Through Robolectric
 * shadows, it checks the URL handed to the WebView, the window title, and the result code set when
 * the accept button is tapped.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.WebViewWithAcceptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The terms shown at first launch: the page of the "url" extra, and accepting returns RESULT_OK
 * to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewWithAcceptActivityTest {

    @Test
    public void termsPageIsShownAndAcceptingReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewWithAcceptActivity.class)
                .putExtra("url", "http://localhost/cgu.html")
                .putExtra("title", "CGU");
        // setup() takes the activity through create, start and resume, so the page load and the
        // title are already in place before the checks.
        WebViewWithAcceptActivity activity = Robolectric.buildActivity(WebViewWithAcceptActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL passed to the WebView.
        assertEquals("http://localhost/cgu.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("CGU", activity.getTitle().toString());

        // Accepting must both finish the screen and set the result code the caller reads.
        activity.findViewById(R.id.acceptButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
