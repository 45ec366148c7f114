/*
 * Retrofit interface for the user's search alerts: create one from a free-form JSON map, list
 * them, and delete one by id. The list and delete calls pass the token as a query parameter.
 */
package com.zenlatix.services;

import com.zenlatix.entities.Alert;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlertService {

    /**
     * ServiceGenerator's interceptor sets Content-Type and Accept on every request with these same
     * values.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("alerts")
    Call<ServiceAnswer<Void>> addAlert(@Body Map<String, Object> alertConf);



    @GET("alerts")
    Call<ServiceAnswer<List<Alert>>> getAlerts(@Query("token") String token);


    /**
     * The alert id goes into the URL path, and the token goes into the query string.
     */
    @DELETE("alerts/{identifier}")
    Call<ServiceAnswer<Void>> deleteAlert(@Path("identifier") String alertId, @Query("token") String token);

}
