/*
 * Retrofit interface for the connected user's favorite ads: a paged listing filtered by status,
 * and a PUT that sets the status of one ad.
 */
package com.zenlatix.services;

import com.zenlatix.entities.AssetStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FavoriteService {

    /**
     * The start and max values are boxed, so passing null makes Retrofit leave that parameter out
     * of the query.
     */
    @GET("users/ads")
    Call<ServiceAnswer<List<AssetStatus>>> getFavorites(@Query("status") String status,
                                                        @Query("start") Integer startFrom,
                                                        @Query("max") Integer maxResults);


    /**
     * Sets the status of {@code annonceid} on behalf of the connected user
     */
    @PUT("users/ads/{annonceid}/status/{status}")
    Call<ServiceAnswer<String>> toggleFavorite(@Path("annonceid") int assetId, @Path("status") String status );


}
