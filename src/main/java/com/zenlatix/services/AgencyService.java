/*
 * Retrofit interface for the agency endpoints: a paged, area-filtered and sorted listing, and a
 * lookup of one agency by id. ServiceGenerator.createService builds the implementation, and each
 * method returns an unsent Call that the caller enqueues.
 */
package com.zenlatix.services;

import com.zenlatix.entities.Agency;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AgencyService {

    public static final HttpLoggingInterceptor.Level debugLevel = HttpLoggingInterceptor.Level.NONE;

    @GET("agencies")
    Call<ServiceAnswer<List<Agency>>> getAgencies(@Query("start") Integer start,
                                                  @Query("max") Integer max,
                                                  @Query("area") String boundingBox,
                                                  @Query("sort") String order);

    /**
     * The single lookup is typed as a list answer, so callers read the agency out of the returned
     * list.
     */
    @GET("agencies/{id}")
    Call<ServiceAnswer<List<Agency>>> getAgency(@Path("id") String agencyId);
}
