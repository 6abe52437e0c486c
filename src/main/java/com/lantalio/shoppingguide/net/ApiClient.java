package com.lantalio.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API service. The system property shopguide.api.url, when set, replaces the address
 * the code names, so that a run can point the app at a server on this machine.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "shopguide.api.url";

    private static String serviceUrl;
    private static ApiService service;

    public static synchronized ApiService create(String baseUrl) {
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }
}
