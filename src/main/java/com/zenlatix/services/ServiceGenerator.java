/*
 * Builds Retrofit service implementations that share one setup: the root URL from preferences, an
 * interceptor adding app, device and user headers plus version and locale parameters, and a second
 * interceptor that logs each request as a curl command. Gson registers AlertSerializer, and
 * callbacks run on the main thread. Each call to createService rereads the root URL and builds a
 * new client, so a URL change through setRootUrl applies to services created afterward.
 */
package com.zenlatix.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Alert;
import com.zenlatix.entities.BPCEUser;
import com.zenlatix.services.ServiceSerializer.AlertSerializer;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RequestLine;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * This static root URL is shared by every service. The curl logger also reads it when each
     * request runs.
     */
    public static String rootUrl;
    /**
     * Added as the version query parameter on every request.
     */
    private static String zenlatixApiVersion = "4";

    @SuppressLint("HardwareIds")
    private static String androidId;

    /**
     * This updates the static field and persists the URL under the server_IP key, so it is used
     * again on the next launch.
     */
    public static void setRootUrl(Context context, String rootUrl) {
        ServiceGenerator.rootUrl = rootUrl;

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getString(R.string.settings_pref), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(context.getString(R.string.server_IP), rootUrl);
        editor.apply();
    }

    /**
     * The URL comes from the saved preference if present, else from the first flavor address, else
     * from the first default address. The chosen fallback is saved, and an empty default array
     * would throw.
     */
    public static void initRootUrl(final Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getString(R.string.settings_pref), Context.MODE_PRIVATE);
        rootUrl = sharedPreferences.getString(context.getString(R.string.server_IP), null);

        if (rootUrl == null) {
            String[] listUrl = context.getResources().getStringArray(R.array.ip_adresses_flavor);
            if (listUrl.length > 0) {
                setRootUrl(context, listUrl[0]);
            } else {
                listUrl = context.getResources().getStringArray(R.array.ip_adresses);
                setRootUrl(context, listUrl[0]);
            }
        }
        // One specific stored URL is swapped for another in memory only; the preference keeps the
        // old value.
        if (rootUrl.equals("http://backup.listings.example:8888/zenlatix-web/"))
            rootUrl = "http://api-v4.listings.example/zenlatix-web/";
    }

    public static <S> S createService(Class<S> serviceClass, final Context context) {

        initRootUrl(context);
        // The ANDROID_ID is read once and then cached, and getAndroidId depends on this line.
        if (androidId == null)
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order they are added, so the curl logger below already sees
        // these headers and parameters.
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();
                String immoFacileResetAPI = "immoFacileResetAPI";

                // Request customization: add request headers
                int versionCode = 0;
                // If the package info cannot be read, the app version header becomes android/0.
                try {
                    versionCode =
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception ignored) {
                }

                // header() replaces any value of the same name, so these values override those set
                // by the service annotations.
                Request.Builder requestBuilder =
                        original.newBuilder().header("User-Agent", context.getPackageName())
                                .header("ZenlatixDeviceToken", androidId).header("Accept", "application/json")
                                .header("Content-Type", "application/json")
                                .header("appId", context.getString(R.string.app_id))
                                .header("apiKey", context.getString(R.string.zenlatix_api_key))
                                .header("appVersion", "android/" + versionCode)
                                .header("zenlatixApiProvider", context.getString(R.string.apiProvider))
                                .header("immofacileEnv", "immofacile-prod")
                                    .method(original.method(), original.body());

                // The ZenlatixAuth header is added only when a BPCE user with an API key is logged
                // in.
                BPCEUser mBPCEUser = ((ZenlatixApplication) context.getApplicationContext()).getCurrentBPCEUser();
                if (mBPCEUser != null && mBPCEUser.getApiKey() != null) {
                    requestBuilder.header("ZenlatixAuth", mBPCEUser.getApiKey());
                }


                SharedPreferences pref = context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);

                // for the immofacile provider, the stored user api key is cleared once
                boolean isImmoFacileApi =
                        context.getString(R.string.apiProvider).equals("immofacile");
                boolean resetApi = pref.getBoolean(immoFacileResetAPI, false);
                // For the immofacile provider, the first request removes the stored user key and
                // sets the flag, so later logins keep theirs.
                if (isImmoFacileApi && !resetApi) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove("USER_API_KEY");
                    editor.putBoolean(immoFacileResetAPI, true);
                    editor.apply();
                }
                // The key is read after the reset above, so the request that clears it already
                // goes out without it.
                if (pref.getString("USER_API_KEY", null) != null) {
                    requestBuilder.header("userApiKey", pref.getString("USER_API_KEY", null));
                }
                HttpUrl originalHttpUrl = original.url();

                // For example, agencies?max=10 becomes agencies?max=10&version=4&locale=fr on a
                // French device.
                HttpUrl url = originalHttpUrl.newBuilder().addQueryParameter("version", zenlatixApiVersion)
                        .addQueryParameter("locale", Locale.getDefault().getLanguage())
                        .build();

                requestBuilder.url(url);

                // Send the request
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        }).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                String method = request.method();

                String curlCmd = "curl -k -X " + method + " --dump-header - ";
                Charset UTF8 = Charset.forName("UTF-8");

                // The host part comes from the root URL with /zenlatix-web/ removed; the request
                // path, which already contains that segment, is appended.
                String URL = "\"" + rootUrl.replace("/zenlatix-web/","") + RequestLine.requestPath(request.url()) + "\"";
                curlCmd += URL;

                RequestBody requestBody = request.body();
                if (requestBody != null) {

                    Buffer buffer = new Buffer();
                    // The body is copied into a buffer so it can be added as the -d argument in
                    // UTF-8.
                    requestBody.writeTo(buffer);

                    MediaType contentType = requestBody.contentType();

                    if (contentType != null) {
                        contentType.charset(UTF8);
                    }
                    curlCmd += " -d '" + buffer.readString(UTF8) + "'";
                }

                Headers headers = request.headers();
                // Every header becomes a -H argument, with the key headers masked as ***.
                for (int i = 0, count = headers.size(); i < count; i++) {
                    String name = headers.name(i);
                    String value = headers.value(i);
                    // keys are not written to the log
                    if (name.equalsIgnoreCase("apiKey") || name.equalsIgnoreCase("userApiKey")
                            || name.equalsIgnoreCase("ZenlatixAuth")) {
                        value = "***";
                    }

                    curlCmd += " -H \"" + name + ": " + value + "\" ";
                }

                Logger.getLogger(ServiceGenerator.class.getName()).log(Level.INFO, curlCmd);

                Response response = chain.proceed(request);

                return response;

            }
        }).addInterceptor(logging).readTimeout(120, TimeUnit.SECONDS).build();

        GsonBuilder builder = new GsonBuilder();
        // Alert values are serialized with AlertSerializer instead of Gson's default reflection.
        builder.registerTypeAdapter(Alert.class, new AlertSerializer());

        // Retrofit needs a base URL ending in a slash; rootUrl + "resources/" meets that when
        // rootUrl ends with one, and relative paths such as agencies resolve under it.
        @SuppressWarnings("deprecation")
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(rootUrl + "resources/")
                        .addConverterFactory(GsonConverterFactory.create(builder.create())).client(client).client(client)
                        // answers on the main thread, where the callbacks touch the screens
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .build();

        return retrofit.create(serviceClass);
    }

    /**
     * This stays null until createService has run at least once in the process.
     */
    public static String getAndroidId() {
        return androidId;
    }


}
