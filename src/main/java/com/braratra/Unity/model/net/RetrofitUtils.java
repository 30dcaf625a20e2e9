/*
 * Caches one Retrofit client per base URL, each built with Gson conversion and an RxJava 2 call
 * adapter, so service interfaces such as the food service can return Observables of parsed JSON.
 */
package com.braratra.Unity.model.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base url.
 */
public class RetrofitUtils {

    /**
     * Both base URLs can be overridden by JVM system properties; SWITCH_URL falls back to BASE_URL
     * when its own property is unset.
     */
    public static final String BASE_URL = System.getProperty("food.url", "http://localhost:8089/");
    public static final String SWITCH_URL = System.getProperty("switch.base", BASE_URL);

    private static final Map<String, RetrofitUtils> instances = new HashMap<>();

    private Retrofit retrofit;

    private RetrofitUtils(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized guards the shared map, so two threads asking for the same URL get one instance.
     */
    public static synchronized RetrofitUtils getInstance(String url) {
        RetrofitUtils instance = instances.get(url);
        if (instance == null) {
            instance = new RetrofitUtils(url);
            instances.put(url, instance);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
