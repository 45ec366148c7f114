/*
 * Retrofit interface for a GET on distancematrix/json, relative to the base URL set in
 * GoogleServiceGenerator. The four strings become query parameters, and the JSON body is parsed
 * into GoogleMatrix.
 */
package com.zenlatix.services.google;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleMatrixService {

    @GET("distancematrix/json")
    Call<GoogleMatrix> getDistanceAndDurations(@Query("origins") String origins,
                                              @Query("destinations") String destinations,
                                              @Query("mode") String mode,
                                              @Query("key") String key);
}
