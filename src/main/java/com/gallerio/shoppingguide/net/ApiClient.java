package com.gallerio.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the shopping API service. The base URL the code passes is used unless the system property
 * "shopping.api.url" names another (the start and the tests point it at the API stand-in).
 */
public class ApiClient {

    public static final String BASE_URL = "http://mapi.shopping.example/";

    public static String baseUrl(String baseUrl) {
        return System.getProperty("shopping.api.url", baseUrl);
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
