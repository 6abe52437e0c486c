/*
 * Declares the Retrofit calls, each returned as an RxJava Observable. Every method GETs the same
 * base address (".") and differs only in the type its answer is parsed into. The route and all
 * other parameters travel in the query map. encoded = true sends values as given, so they must
 * already be URL-encoded, as ApiParamsBuilder does.
 */
package com.lantalio.shoppingguide.net;

import com.lantalio.shoppingguide.model.GoodsListBean;
import com.lantalio.shoppingguide.model.JumpBean;
import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.model.response.ResponseCommonData;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's API: one address, the route in parameter r (see ApiParamsBuilder).
 */
public interface ApiService {

    @GET(".")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * Parses into ResponseCommonData rather than ResponseData, because this answer has its own
     * shape.
     */
    @GET(".")
    Observable<ResponseCommonData> fetchIndexInit(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseData<List<Today_Classify>>> getCategoryList(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> getHotWords(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseData<List<String>>> getRelatedWords(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * Which route is hit rests only on the r value in the map; a wrong r still compiles but parses
     * another answer's shape.
     */
    @GET(".")
    Observable<ResponseData<GoodsListBean>> getGoodsList(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseData<List<RushBuyRoundBean>>> getRounds(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseData<List<JumpBean>>> getNavigation(@QueryMap(encoded = true) Map<String, Object> params);
}
