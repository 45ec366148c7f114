/*
 * Builds Retrofit implementations of service interfaces for the Maps web API. Each call assembles
 * a new OkHttp client and Gson converter, then lets Retrofit implement the given interface, such
 * as GoogleMatrixService.
 */
package com.zenlatix.services.google;

import android.content.Context;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleServiceGenerator {

    private static String rootUrl = "https://maps.googleapis.com/maps/api/";

    public static <S> S createService(Class<S> serviceClass, Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor stays in the chain but logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient().newBuilder().addInterceptor(httpLoggingInterceptor).build();

        GsonBuilder gsonBuilder = new GsonBuilder();

        // The base URL ends with a slash, so relative paths such as distancematrix/json resolve
        // beneath it.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(rootUrl)
                        .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                        .client(httpClient)
                        .client(httpClient);

        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}
