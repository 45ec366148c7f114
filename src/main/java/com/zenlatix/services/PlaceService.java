/*
 * Retrofit interface for place lookups: a paged search by name, level, country and bounding box,
 * and a resolution of one reference to a locality.
 */
package com.zenlatix.services;

import com.zenlatix.entities.ZenlatixPlace;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlaceService {

    /**
     * Any argument passed as null is left out of the query, so callers can search by name alone or
     * by area alone.
     */
    @GET("places")
    Call<ServiceAnswer<List<ZenlatixPlace>>> getPlaces(@Query("place") String place,
                                                      @Query("level") String level,
                                                      @Query("country") String country,
                                                      @Query("start") Integer start,
                                                      @Query("max") Integer max,
                                                      @Query("area") String boundingBox);


    /**
     * Retrofit merges the fixed start=0&max=2 in the path with the annotated parameters, so every
     * call asks for at most two places.
     */
    @GET("places?start=0&max=2")
    Call<ServiceAnswer<List<ZenlatixPlace>>> getLocalityByreference(@Query("level") String level,
                                                                   @Query("country") String country,
                                                                   @Query("reference") String reference);

}
