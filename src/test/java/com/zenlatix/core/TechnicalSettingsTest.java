/*
 * Checks that the server address typed on the technical settings screen is the base URL the
 * generated services then call. The screen is filled in and validated, and then an alerts request
 * is built and its URL is compared.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.ihm.settings.TechnicalSettingsActivity_;
import com.zenlatix.services.AlertService;
import com.zenlatix.services.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TechnicalSettingsTest {

    @Test
    public void theServerUrlEnteredIsTheOneTheServicesCall() {
        ActivityController<TechnicalSettingsActivity_> controller = Robolectric.buildActivity(TechnicalSettingsActivity_.class).setup();
        TechnicalSettingsActivity_ activity = controller.get();
        EditText url = activity.findViewById(R.id.serverUrlEditText);
        url.setText("http://localhost:8089/zenlatix-web/");
        activity.findViewById(R.id.validateButton).performClick();

        assertTrue(activity.isFinishing());
        // Clearing the static root makes createService work out the base again, so the assertion
        // below shows that validation made the typed address that base.
        ServiceGenerator.rootUrl = null;
        // request() gives the call's HTTP request without running it. The token goes into the
        // query string as token=token, after the resources/alerts path that is appended to the
        // base.
        String called = ServiceGenerator.createService(AlertService.class, ZenlatixApplication.zenlatixApplication)
                .getAlerts("token").request().url().toString();
        assertEquals("http://localhost:8089/zenlatix-web/resources/alerts?token=token", called);
    }
}
