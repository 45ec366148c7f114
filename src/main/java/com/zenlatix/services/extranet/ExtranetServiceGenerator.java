package com.zenlatix.services.extranet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.extranet.UserExtranet;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the client extranet. The extranet's address is kept in the
 * settings preferences under server_IP_extranet (the configuration screen removes that key before
 * it sets a new agency); without it the extranet_root_url resource is used. Once logged in, every
 * call carries the user's authentication token, by which the server knows the user, its role and
 * its account.
 */
public class ExtranetServiceGenerator {

    public static final String AUTHENTICATION_HEADER = "authenticationToken";

    public static String rootUrl;

    public static void setRootUrl(Context context, String rootUrl) {
        ExtranetServiceGenerator.rootUrl = rootUrl;

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getString(R.string.settings_pref), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.server_IP_extranet), rootUrl);
        editor.apply();
    }

    public static void initRootUrl(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getString(R.string.settings_pref), Context.MODE_PRIVATE);
        rootUrl = sharedPreferences.getString(context.getString(R.string.server_IP_extranet), null);
        if (rootUrl == null) {
            rootUrl = context.getResources().getString(R.string.extranet_root_url);
        }
    }

    public static <S> S createService(Class<S> serviceClass, final Context context) {

        initRootUrl(context);

        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .header("User-Agent", context.getPackageName())
                        .header("Accept", "application/json");

                UserExtranet userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();
                if (userExtranet != null && userExtranet.getAuthToken() != null) {
                    requestBuilder.header(AUTHENTICATION_HEADER, userExtranet.getAuthToken());
                }
                return chain.proceed(requestBuilder.build());
            }
        }).readTimeout(120, TimeUnit.SECONDS).build();

        // The address may be given with or without its final slash (as in "http://demo.example").
        String baseUrl = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).client(client)
                // answers on the main thread, where the callbacks touch the screens
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit.create(serviceClass);
    }
}
