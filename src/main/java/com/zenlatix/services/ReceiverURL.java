/*
 * Activity opened from a deep-link URI that extracts an asset id from its query string and stores
 * it in default shared preferences. It then either posts an AssetDetailEvent to the running app or
 * starts the login screen, which can read the stored id, and it finishes itself in both cases.
 */
package com.zenlatix.services;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.ihm.detail.AssetDetailEvent;
import com.zenlatix.ihm.login.LoginActivity_;

import de.greenrobot.event.EventBus;

public class ReceiverURL extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is turned off before any content is set, which requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Uri data = getIntent().getData();

        if (data == null) {
            return;
        }

        String assetId = null;

        // Parameters are checked in priority order: asset_id, id_asset, ref, then ids. The first
        // one present wins, so ?ref=12&ids=34 yields 12, with cameFromAgency set to true.
        String asset_id = data.getQueryParameter("asset_id");
        if (asset_id != null) {
            assetId = asset_id;
        }

        String id_asset = data.getQueryParameter("id_asset");
        if (assetId == null && id_asset != null) {
            assetId = id_asset;
        }

        boolean cameFromAgency = false;
        String ref = data.getQueryParameter("ref");
        if (assetId == null && ref != null) {
            assetId = ref;
            cameFromAgency = true;
        }

        String ids = data.getQueryParameter("ids");
        if (assetId == null && ids != null) {
            assetId = ids;
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // If no parameter matched, assetId is null, and putString with null removes the key.
        editor.putString(getString(R.string.launched_from_url), assetId);
        if (cameFromAgency) {
            editor.putString("agencyRef", "?source=agency");
        }
        // commit writes synchronously, so the values are saved before the next screen starts.
        editor.commit();

        // It's Asset request and the ZenlatixApplication is already opened
        if (!ZenlatixApplication.isInitializing() && null != ids) {
            // This branch runs only when ids is present, yet the posted id follows the priority
            // above.
            EventBus.getDefault().post(new AssetDetailEvent(assetId));
        } else {
            loadLoginActivity(assetId, cameFromAgency);
        }
        // The activity finishes right away so that it never stays in the back stack.
        finish();
    }

    private void loadLoginActivity(String reference, Boolean cameFromAgency) {
        Intent intent = new Intent(this, LoginActivity_.class);
        startActivity(intent);
    }
}
