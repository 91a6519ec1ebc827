package com.gardabex.sahayak.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gardabex.sahayak.R;
import com.gardabex.sahayak.utils.JanSahayak;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the app's servers. Base URLs come from res/values/settings.xml. Gson reads
 * every field, with or without @Expose, and callbacks run on the main thread as on a device.
 */
public class ApiClient {

    private static final int TIMEOUT_SECONDS = 60;

    /**
     * Main service: paths "Service/...".
     */
    public static Retrofit getClientAuthentication() {
        return build(R.string.base_url_main, new OkHttpClient.Builder());
    }

    /**
     * News server: form posts to "api.php" and "get_news_detail.php".
     */
    public static Retrofit getClientAuthenticationDPRO() {
        return build(R.string.base_url_dpro, new OkHttpClient.Builder());
    }

    /**
     * DigiLocker: "1/user" and "2/files/issued", sent with the user's bearer token.
     */
    public static Retrofit getClientAuthenticationDigiLocker(String token) {
        return build(R.string.base_url_digilocker, withBearer(new OkHttpClient.Builder(), token));
    }

    /**
     * Road reports. The token is "" or null before the user has signed in there; then no
     * Authorization header is sent.
     */
    public static Retrofit getClientAuthenticationHarPath(String token) {
        return build(R.string.base_url_harpath, withBearer(new OkHttpClient.Builder(), token));
    }

    public static Retrofit getClientAuthentication_eKharid() {
        return build(R.string.base_url_ekharid, new OkHttpClient.Builder());
    }

    /**
     * Marriage certificates. Its one path is absolute, so only the scheme, host and port of this
     * base URL are used.
     */
    public static Retrofit getClientAuthenticationShadi() {
        return build(R.string.base_url_shadi, new OkHttpClient.Builder());
    }

    /**
     * Single sign-on service: "authorisation" with the service's client id and header parameter as
     * request headers.
     */
    public static Retrofit getClientAuthenticationSaral(String clientId, String headerParameter) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("client_id", "" + clientId)
                            .header("header_parameter", "" + headerParameter)
                            .build();
                    return chain.proceed(request);
                });
        return build(R.string.base_url_saral, builder);
    }

    private static OkHttpClient.Builder withBearer(OkHttpClient.Builder builder, String token) {
        if (!TextUtils.isEmpty(token)) {
            builder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder()
                        .header("Authorization", "Bearer " + token)
                        .build();
                return chain.proceed(request);
            });
        }
        return builder;
    }

    private static Retrofit build(int baseUrlRes, OkHttpClient.Builder builder) {
        OkHttpClient client = builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(JanSahayak.getInstance().getString(baseUrlRes))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
