package com.zenlatix.services.bitly;

import android.content.Context;

import com.zenlatix.services.ServiceGenerator;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services of the link shortener, which the app's server serves at the root of its
 * host: the setting is the server's URL (R.array.ip_adresses, through ServiceGenerator).
 */
public class BitlyServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, Context context) {
        ServiceGenerator.initRootUrl(context);
        String root = HttpUrl.get(ServiceGenerator.rootUrl).resolve("/").toString();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(root)
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(serviceClass);
    }
}
