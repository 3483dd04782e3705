package com.gallerio.shoppingguide.net;

import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shopping API. Every request goes to the base URL with its route in the "r" parameter
 * (see ApiParamUtil.buildParams).
 */
public interface ApiService {

    /** r=home/agg-class: the super category tree. */
    @GET("./")
    Observable<ResponseCategoryPro> getCategoryList(@QueryMap Map<String, String> params);

    /** r=goods/detail, id: one goods. */
    @GET("./")
    Observable<ApiResponse<NormGoodsBean>> getGoodsDetail(@QueryMap Map<String, String> params);
}
