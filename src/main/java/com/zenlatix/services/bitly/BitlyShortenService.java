package com.zenlatix.services.bitly;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Link shortener REST service
 */
public interface BitlyShortenService {

    /**
     * Shortens a link
     *
     * @return the short link in Result.getData().getUrl()
     */
    @GET("v3/shorten")
    Call<Result> getShortUrl(@Query("longUrl") String longUrl);
}
