/*
 * Declares the food service endpoints as Retrofit GET calls, each returning an RxJava Observable
 * of the common ResultEntity envelope, whose result the caller maps.
 */
package com.braratra.Unity.model.net;

import com.braratra.Unity.model.entity.ResultEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The food service. pn is a zero-based page index, rn the page size.
 */
public interface FoodService {

    @GET("switch")
    Observable<ResultEntity> getSwitch();

    @GET("category")
    Observable<ResultEntity> getCategory();

    @GET("queryid")
    Observable<ResultEntity> getFoodById(@Query("id") int id);

    @GET("query")
    Observable<ResultEntity> searchData(@Query("menu") String menu, @Query("pn") int pn, @Query("rn") int rn);

    /**
     * Pages one category's recipes; with rn 10, pn 2 asks for the third page.
     */
    @GET("index")
    Observable<ResultEntity> getData(@Query("cid") int cid, @Query("pn") int pn, @Query("rn") int rn);
}
