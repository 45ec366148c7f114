/*
 * Fetches a push registration token for the app's default sender id and saves it in the "GCM"
 * preference file under the key "GCM". onHandleIntent runs on IntentService's worker thread, so
 * the blocking getToken call stays off the main thread. getToken_2 reads the stored value back and
 * returns null until a token has been saved. On IOException the stack trace is printed and any
 * earlier stored token is kept.
 */
package com.zenlatix.services.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenlatix.R;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    /**
     * Used as both the preference file name and the key, here and in getToken_2.
     */
    private static final String PREFERENCES_GCM = "GCM";

    public RegistrationIntentService() {
        // Names the worker thread that IntentService runs onHandleIntent on.
        super("RegIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String token = null;
        try {
            InstanceID instanceID = InstanceID.getInstance(this);

            token = instanceID.getToken(
                    getString(R.string.gcm_defaultSenderId),
                    "GCM"
            );
            Log.d("RegIntentService", "TOKEN : " + token);

            // Stockage du token en préférences
            SharedPreferences preferences = getSharedPreferences(PREFERENCES_GCM, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREFERENCES_GCM, token);
            editor.apply();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getToken_2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_GCM, Context.MODE_PRIVATE);
        return preferences.getString(PREFERENCES_GCM, null);
    }
}
