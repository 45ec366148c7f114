/*
 * Builds the field, the adapter and the progress bar by hand in a bare activity, then moves the
 * main looper's clock to tell "before the pause" from "after". The reply is handled away from the
 * test thread, so the test idles the looper repeatedly. It stops once it has seen both the started
 * activity and the hidden indicator.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.zenlatix.ihm.criteres.DelayAutoCompleteTextView;
import com.zenlatix.ihm.criteres.LocalityAutoCompleteAdapter;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.services.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The locality field of the "où" criteria: the adapter is asked once typing pauses, with the
 * progress indicator shown meanwhile; typing "debug" there opens the technical settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DelayAutoCompleteTextViewTest {

    @Test
    public void typedWordReachesTheAdapterAfterThePause() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends the adapter's service calls to a local address.
        ServiceGenerator.setRootUrl(activity, "http://localhost:8089/zenlatix-web/");
        DelayAutoCompleteTextView field = new DelayAutoCompleteTextView(activity);
        ProgressBar indicator = new ProgressBar(activity);
        indicator.setVisibility(View.GONE);
        // With a threshold of 3, both "deb" and "debug" are long enough to filter. The first is
        // replaced by the second before the delay runs out, so a single request is expected.
        field.setThreshold(3);
        LocalityAutoCompleteAdapter adapter = new LocalityAutoCompleteAdapter(activity);
        adapter.setSearchView(field);
        field.setAdapter(adapter);
        field.setLoadingIndicator(indicator);
        activity.setContentView(field);
        field.requestFocus();

        field.setText("deb");
        field.setText("debug");
        // The indicator is showing as soon as text is typed, before any filtering has happened.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // 100 ms is still inside the delay, so nothing may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull("asked before the pause", shadowOf(activity).peekNextStartedActivity());

        // A full second carries the clock past the delay, so the pending filter runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = null;
        // At most 50 rounds of 20 ms, about one second of real time, ending early once an activity
        // has started and the indicator is no longer visible.
        for (int i = 0; i < 50 && (started == null || indicator.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (started == null) {
                started = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertNotNull(started);
        assertEquals(TechnicalSettingsActivity_.class.getName(), started.getComponent().getClassName());
        // A second start here would mean "deb" had been filtered as well.
        assertNull("asked once", shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
