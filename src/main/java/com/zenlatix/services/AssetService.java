package com.zenlatix.services;

import com.zenlatix.entities.Asset;
import com.zenlatix.entities.AssetLite;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Asset REST service
 */
public interface AssetService {
    /**
     * Get list of assets
     *
     * @return a list of AssetLite
     */
    @GET("ads?fields=lite,titre")
    Call<ServiceAnswer<List<AssetLite>>> listAssets(@QueryMap Map<String, String> criteria);


    /**
     * Get asset details
     *
     * @return an Asset
     */
    @GET("ads/{id}")
    Call<ServiceAnswer<Asset>> asset(@Path("id") String assetId);


    /**
     * Send tracking data of the given type to the server
     */
    @GET("tracking")
    Call<ServiceAnswer<String>> track(@Query("asset") String assetId,
                                      @Query("agency") String agencyId,
                                      @Query("type") TrackingService.TrackingType type,
                                      @Query("token") String androidId,
                                      @Query("push") String pushToken,
                                      @Query("app_id") String appId,
                                      @Query("version_ios") int version,
                                      @Query("device") String device);

}
