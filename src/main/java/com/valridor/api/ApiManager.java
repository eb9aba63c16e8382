package com.valridor.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client every API interface is created from. Callers construct it in field
 * initialisers, so the constructor does no work and no I/O: the client is built on demand.
 *
 * <p>The base URL comes from {@link ApiConstants#getApiBaseUrl()} each time a client is built, so
 * runs and tests that set the {@link ApiConstants#API_BASE_URL_PROPERTY} system property reach
 * their local server. Bodies are read and written with plain Gson (no @Expose filtering: several
 * models carry @SerializedName without @Expose).
 */
public class ApiManager {

    /**
     * Connect, read and write timeout of the client returned by {@link #getRetrofit()}.
     */
    private static final int DEFAULT_TIMEOUT_IN_S = 30;

    private static final Gson GSON = new Gson();

    /**
     * Shared by every client, so they all use one connection pool and one dispatcher; clients
     * with another timeout are derived from it.
     */
    private static OkHttpClient sBaseClient;

    public ApiManager() {
    }

    /**
     * A Retrofit client with the default timeout.
     */
    public Retrofit getRetrofit() {
        return getRetrofit(DEFAULT_TIMEOUT_IN_S);
    }

    /**
     * A Retrofit client whose connect, read and write timeouts are timeoutSeconds each (used for
     * slow uploads such as sending a post with a picture).
     */
    public Retrofit getRetrofit(int timeoutSeconds) {
        OkHttpClient client = getBaseClient().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(ApiConstants.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
    }

    private static synchronized OkHttpClient getBaseClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient();
        }
        return sBaseClient;
    }
}
