package com.zenlatix.services.extranet;

import com.rallera.NewsFeed;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The agency's news
 */
public interface AcualitesService {

    /**
     * The news, latest first
     */
    @GET("actualites")
    Call<NewsFeed> getNews();
}
