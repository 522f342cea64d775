package com.pridatro.portalmvp.mvp.network;

import com.pridatro.portalmvp.mvp.converterFactory.ResultConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit builders for ApiFactory: one OkHttp client, the RxJava call adapter and the portal
 * result converter. The scheme of the base URL decides http or https; a failed TLS handshake
 * reaches the models as an SSLException.
 */
class RetrofitProvider {
    private static OkHttpClient client;

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(ResultConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    static Retrofit buildHttp(String baseUrl) {
        return build(baseUrl);
    }

    static Retrofit buildHttps(String baseUrl) {
        return build(baseUrl);
    }

    static Retrofit buildDcsHttps(String baseUrl) {
        return build(baseUrl);
    }

    static Retrofit buildPortalHttp(String baseUrl) {
        return build(baseUrl);
    }

    static Retrofit buildPortalHttps(String baseUrl) {
        return build(baseUrl);
    }

    /**
     * Gson reads dates with its built-in adapter either way, so withDateTypeAdapter changes
     * nothing here.
     */
    static Retrofit buildRetryHttp(String baseUrl, boolean withDateTypeAdapter) {
        return build(baseUrl);
    }

    static Retrofit buildRetryHttps(String baseUrl, boolean withDateTypeAdapter) {
        return build(baseUrl);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
