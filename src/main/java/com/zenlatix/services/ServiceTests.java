/*
 * Manual checks that build AssetService through ServiceGenerator and log results: one asset
 * fetched by id, and a filtered listing. Both rely on ServiceCallBack, which shows a toast for
 * server errors.
 */
package com.zenlatix.services;

import android.content.Context;
import android.util.Log;

import com.zenlatix.entities.Asset;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ServiceTests {

    public static void testSingletAsset(String assetId, Context context) {
        AssetService assetService = ServiceGenerator.createService(AssetService.class, context);

        // The call only starts on enqueue, and the callback runs on the main thread.
        Call<ServiceAnswer<Asset>> call = assetService.asset(assetId);

        call.enqueue(new ServiceCallBack<Asset>(context) {
            @Override
            public void onServiceResponse(Asset asset) {
                // Only the id is logged, which shows that the response was parsed into an Asset.
                Log.d("test", "" + asset.getId());
            }
        });
    }

    public static void testListAssets(Context context) {
        AssetService assetService = ServiceGenerator.createService(AssetService.class, context);

        Criteria criteria = new Criteria();
        // The listing is limited to assets with photos and a price of at most 200000.
        criteria.setWithPhotoOnly(true);
        criteria.setPriceMax(200000);

        List<String> allowed = new ArrayList<String>();
        allowed.add("1");
        allowed.add("4");
        allowed.add("5");

        // Removing "4" leaves the room counts ["1", "5"], which checks that the list is read when
        // toMap runs.
        allowed.remove("4");

        criteria.setNbRooms(allowed);

        LatLng sw = new LatLng(48.815573, 2.225193);
        LatLng ne = new LatLng(48.902145, 2.469921);
        // LatLngBounds takes the south-west corner first and the north-east corner second.
        criteria.setBbox(new LatLngBounds(sw, ne));

        // The criteria are turned into a query map that Retrofit appends after the fixed fields
        // parameters.
        assetService.listAssets(criteria.toMap()).enqueue(new ServiceCallBack<List<AssetLite>>(context) {
            @Override
            public void onServiceResponse(List<AssetLite> assets) {
                int i = 0;
                for (AssetLite assetLite : assets) {
                    // Each line logs an index, the id and its coordinates, for example asset 0 ==>
                    // id - lat,lng.
                    Log.d("test", "asset " + (i++) + " ==> " + assetLite.getId() + " - " +
                            assetLite.getLocalization().getLatLng().latitude + "," + assetLite.getLocalization().getLatLng().longitude);
                }
            }
        });
    }

}
