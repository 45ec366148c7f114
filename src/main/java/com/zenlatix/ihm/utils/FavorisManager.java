/*
 * Keeps the set of favorite asset ids in a private SharedPreferences file and keeps it in step
 * with the remote FavoriteService. Each favorite is stored as a key holding the asset id as a
 * decimal string, with the value true; a removed favorite loses its key. toggleFavorite,
 * synchroniseFavorite and uploadOldFavorite each send a request and change the local file only
 * inside the callback's onServiceResponse. Each local change also posts an UpdateMarkerEvent for
 * the affected id. getFavoritedAssetIds and isFavorite read the same file without any network
 * call.
 */
package com.zenlatix.ihm.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.entities.AssetStatus;
import com.zenlatix.ihm.biens.FavorisListeChangeEvent;
import com.zenlatix.ihm.login.LoginFragment;
import com.zenlatix.services.FavoriteService;
import com.zenlatix.services.ServiceAnswer;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class FavorisManager {

    /**
     * PREFERENCES_NAME is the file that holds the favorites. PREFERENCES_OLD is read only by
     * uploadOldFavorite, which moves its keys into the new file.
     */
    public static final String PREFERENCES_NAME = "NEW FAVORIS";
    public static final String PREFERENCES_OLD = "FAVORIS";

    private static SharedPreferences getFavorisManager(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void toggleFavorite(final Activity activity, final Integer assetId) {
        LoginFragment.showIfNotConnected(activity, new LoginFragment.LoginCallback() {
            @Override
            public void onLogin() {
                final SharedPreferences favorisManager = getFavorisManager(activity);
                // The state is read once, before the request, and it picks both the status that is
                // sent and the branch taken on response. For example, key "42" set to true sends
                // "notFavorite" and later removes "42".
                final boolean isFavorited = favorisManager.getBoolean(assetId.toString(), false);
                // The editor is made here but is changed and applied only inside
                // onServiceResponse, so the local file stays as it was until the server answers.
                final SharedPreferences.Editor editor = favorisManager.edit();
                Call<ServiceAnswer<String>> call = ServiceGenerator.createService(FavoriteService.class, activity).toggleFavorite(assetId, isFavorited ? "notFavorite" : "favorite");
                ProgressDialog progress = new ProgressDialog(activity);
                progress.setCancelable(false);
                progress.setMessage(activity.getString(R.string.update_favorite));
                call.enqueue(new ServiceCallBack<String>(activity, progress) {
                    @Override
                    public void onServiceResponse(String response) {
                        // This tests the captured value, not a fresh read.
                        if(isFavorited) {
                            editor.remove(assetId.toString());
                            Toast.makeText(activity, R.string.asset_detail_favorites_removed, Toast.LENGTH_SHORT).show();
                        } else {
                            editor.putBoolean(assetId.toString(), true);
                            Toast.makeText(activity, R.string.asset_detail_favorites_added, Toast.LENGTH_SHORT).show();
                        }
                        // apply updates the in-memory preferences at once, so isFavorite sees the
                        // new state straight away, while the disk write finishes in the
                        // background.
                        editor.apply();
                        EventBus.getDefault().post(new UpdateMarkerEvent(assetId));
                    }
                });
            }
        });
    }

    public static void synchroniseFavorite(final Activity activity, final OnFavoriteLoadedCallback onFavoriteLoadedCallback) {
        final Call<ServiceAnswer<List<AssetStatus>>> call = ServiceGenerator.createService(FavoriteService.class, activity).getFavorites("favorite" , 0, 150);
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setCancelable(false);
        progress.setMessage(activity.getString(R.string.update_favorite));
        call.enqueue(new ServiceCallBack<List<AssetStatus>>(activity, progress) {
            @Override
            public void onServiceResponse(List<AssetStatus> response) {
                final SharedPreferences favorisManager = getFavorisManager(activity);
                SharedPreferences.Editor editor = favorisManager.edit();
                // The old keys are copied before the clear. After the clear they can no longer be
                // read, and the copy is needed later to find the ids the server dropped.
                final List<String> previousIds = new ArrayList<>(favorisManager.getAll().keySet());
                // SharedPreferences always runs a pending clear before the puts from the same
                // editor. The first apply, inside the loop or after it, therefore empties the file
                // and still keeps the new favorites. A response with no "favorite" items leaves
                // the file empty.
                editor.clear();
                for(AssetStatus assetStatus: response) {
                    // Only items whose status equals "favorite" are stored. Every other item is
                    // left out, just like an id the server no longer returns.
                    if(assetStatus.getStatus().equals("favorite")) {
                        editor.putBoolean(assetStatus.getAd().getId().toString(), true);
                        editor.apply();
                        EventBus.getDefault().post(new UpdateMarkerEvent(assetStatus.getAd().getId()));
                    }
                }
                editor.apply();
                // This sends events for ids that were dropped. For example, with {"3","7"} before
                // and the server returning 7 and 9, events for 7 and 9 go out in the loop above,
                // and "3" gets its event here.
                for(String previousId: previousIds) {
                    if(!favorisManager.contains(previousId)) {
                        // parseInt relies on keys written as Integer.toString values.
                        EventBus.getDefault().post(new UpdateMarkerEvent(Integer.parseInt(previousId)));
                    }
                }
                // The callback is optional and runs only after the file and all marker events are
                // updated.
                if(onFavoriteLoadedCallback != null) {
                    onFavoriteLoadedCallback.onFavoriteLoaded();
                }
            }
        });
    }

    public static void uploadOldFavorite(final Activity activity) {
        final SharedPreferences oldPreferences = activity.getSharedPreferences(PREFERENCES_OLD, Context.MODE_PRIVATE);
        final SharedPreferences.Editor oldEditor = oldPreferences.edit();
        final SharedPreferences.Editor newEditor = getFavorisManager(activity).edit();

        // Each old id gets its own request and its own progress dialog. Only ids whose request
        // reaches onServiceResponse leave the old file, so the others stay there for a later call.
        Set<String> oldAssetIdSet = oldPreferences.getAll().keySet();
        for(final String assetId: oldAssetIdSet) {
            Call<ServiceAnswer<String>> call = ServiceGenerator.createService(FavoriteService.class, activity).toggleFavorite(Integer.parseInt(assetId), "favorite");
            ProgressDialog progress = new ProgressDialog(activity);
            progress.setCancelable(false);
            progress.setMessage(activity.getString(R.string.update_favorite));
            call.enqueue(new ServiceCallBack<String>(activity, progress) {
                @Override
                public void onServiceResponse(String response) {
                    oldEditor.remove(assetId.toString());
                    oldEditor.apply();
                    // The id moves between the two files: it is removed from the old file and
                    // added to the new one, each with its own apply.
                    newEditor.putBoolean(assetId, true);
                    newEditor.apply();
                    EventBus.getDefault().post(new UpdateMarkerEvent(Integer.parseInt(assetId)));
                    // A list-change event is posted once for every id that is moved.
                    EventBus.getDefault().post(new FavorisListeChangeEvent());
                }
            });
        }
    }

    public static ArrayList<String> getFavoritedAssetIds(Context context) {
        // This returns a fresh list of every key in the file, in the map's order.
        return new ArrayList<>(getFavorisManager(context).getAll().keySet());
    }

    public static boolean isFavorite(Context context, Integer assetId) {
        // A null context or id gives false and never throws.
        return context != null && assetId != null && getFavorisManager(context).getBoolean(assetId.toString(), false);
    }

    public interface OnFavoriteLoadedCallback {
        void onFavoriteLoaded();
    }
}
