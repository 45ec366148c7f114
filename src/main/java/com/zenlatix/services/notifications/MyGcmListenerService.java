/*
 * Turns each incoming push message into a system notification that opens LoginActivity_, and drops
 * messages from a fixed set of sender identifiers. For other messages, the type, message and url
 * fields are saved in a SharedPreferences file named "GCM" plus a per-notification id. The same id
 * is put into the intent under "id", so the opened activity can find that file. The id also serves
 * as the notification id and as the PendingIntent request code.
 */
package com.zenlatix.services.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.ihm.login.LoginActivity_;
import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Name prefix of the per-notification preference files. The other constants are keys both in
     * the incoming bundle and in those files.
     */
    public static final String PREFERENCES_GCM         = "GCM";
    public static final String PREFERENCES_GCM_TYPE    = "type";
    public static final String PREFERENCES_GCM_MESSAGE = "message";
    public static final String PREFERENCES_GCM_URL     = "url";
    public static final String PREFERENCES_GCM_ID      = "id";

    public MyGcmListenerService() {
        super();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {

        if(    from.equals("1026403809968")
            || from.equals("601076858001")
            || from.equals("1013277808155")
            || from.equals("60808573652")) {

            // messages de ces expéditeurs ignorés

        }
        else {
            // Récupération des données
            String type = data.getString(PREFERENCES_GCM_TYPE);
            String message = data.getString(PREFERENCES_GCM_MESSAGE);
            String url = data.getString(PREFERENCES_GCM_URL);
            // Seconds since the epoch, cast to int. Two messages in the same second share an id,
            // so the later one replaces the earlier one's stored data and notification.
            int notificationID = (int) (System.currentTimeMillis() / 1000L);

            if(type == null && message != null) {
                // sans type, un message seul est traité comme type "message"
                type = "message";
            }

            // Stockage pour récupérer dans l'activité en cas de clic sur notification
            SharedPreferences preferences = getSharedPreferences(PREFERENCES_GCM + notificationID, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREFERENCES_GCM_TYPE, type);
            editor.putString(PREFERENCES_GCM_MESSAGE, message);
            editor.putString(PREFERENCES_GCM_URL, url);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the notification does not wait for the write.
            editor.apply();

            Context context = getBaseContext();
            // Intent et Notification Builder
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setAutoCancel(true)
                    .setContentTitle(getApplicationName(context))
                    .setContentText(message);

            NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            // Only the id travels in the intent. The activity must read the data back from the
            // preference file named after that id.
            Intent intent = new Intent(context, LoginActivity_.class);
            intent.putExtra(PREFERENCES_GCM_ID, notificationID);
            // NEW_TASK lets a service context start an activity. CLEAR_TOP with SINGLE_TOP clears
            // anything above an existing LoginActivity_ in the task and delivers the intent to it,
            // rather than stacking a new one.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
            // Using the id as request code keeps the PendingIntents of different notifications
            // apart. FLAG_UPDATE_CURRENT refreshes the extras of one with a matching code.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);

            // Posting with an id that is already shown replaces that notification. Auto-cancel
            // removes it when tapped.
            manager.notify(notificationID, mBuilder.build());
        }
    }

    /**
     * Pour récupérer le nom de l'application
     */
    private String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // labelRes is the resource id of the application label declared in the manifest.
        int stringId = applicationInfo.labelRes;
        return context.getString(stringId);
    }
}
