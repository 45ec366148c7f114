/*
 * Records which asset ids have been viewed, as boolean entries keyed by the id string in a private
 * shared-preferences file. setSeen writes an entry only when isSeen finds none, then posts an
 * UpdateMarkerEvent on the default EventBus so listeners learn of the change; getAssetSeenIds
 * returns every stored key.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AssetSeenManager {

    public static final String PREFS_NAME = "ASSETSEEN";

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences getAssetSeenManager(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    public static ArrayList<String> getAssetSeenIds(Context context) {
        return new ArrayList<>(AssetSeenManager.getAssetSeenManager(context).getAll().keySet());
    }

    public static void setSeen(Context context, Integer assetId) {
        if(!isSeen(context, assetId)) {
            AssetSeenManager.getAssetSeenManager(context).edit()
                    .putBoolean(assetId.toString(), true)
                    .apply();

            EventBus.getDefault().post(new UpdateMarkerEvent(assetId));
        }
    }

    public static boolean isSeen(Context context, Integer assetId) {
        if(context == null) {
            return false;
        }

        // A missing key defaults to false, so an asset never marked reads as unseen.
        return AssetSeenManager.getAssetSeenManager(context).getBoolean(assetId.toString(), false);
    }
}
