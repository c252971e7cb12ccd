/*
 * Builds a Retrofit implementation of RequestAPI on an OkHttp client with 300-second connect, read
 * and write timeouts, and Gson for JSON conversion. Each call to getAPIService creates a new
 * client and Retrofit instance, so callers that need sharing must keep the result themselves.
 */
package com.cytavik.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils
{

    /**
     * Retrofit needs a base URL, but every endpoint in RequestAPI is an absolute URL, which
     * Retrofit uses instead of this one.
     */
    public static final String BASE_URL = "https://www.learnhub.example/portal/";

    private ApiUtils() {
    }


    public static RequestAPI getAPIService() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(300, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RequestAPI.class);
    }
}
