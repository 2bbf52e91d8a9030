/*
 * CLIENT is built once, when the class loads, and every Retrofit service made here shares it and
 * its connection pool. A base URL is mapped once, when its service is created, with the setting of
 * that moment; the interceptor maps each request URL again as it is sent.
 */
package com.telnonix.english.cet6.service;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Gson bodies, RxJava 1 Observables). The base URL and every request go
 * through HostMapper, so the cet6.backend setting reaches all of them.
 */
public final class ServiceFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(HostMapper.INTERCEPTOR)
            .build();

    private ServiceFactory() {
    }

    /** The one HTTP client of the app, shared by the older protocol framework. */
    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostMapper.map(baseUrl))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
