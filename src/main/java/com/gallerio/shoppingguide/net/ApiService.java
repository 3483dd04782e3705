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

    /** r=user/favorites, uid: that user's favourite goods. */
    @GET("./")
    Observable<ApiResponse<java.util.List<NormGoodsBean>>> getFavorites(@QueryMap Map<String, String> params);

    /** r=user/favorites-delete, uid, ids (comma-separated): removes them; data is the number removed. */
    @GET("./")
    Observable<ApiResponse<Integer>> deleteFavorites(@QueryMap Map<String, String> params);

    /** r=nine/classify: the 9.9 page's categories. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Today_Classify>>> getNineClassify(@QueryMap Map<String, String> params);

    /** r=nine/goods, cid: that category's goods priced for the 9.9 page. */
    @GET("./")
    Observable<ApiResponse<java.util.List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    /** r=rank/classify: the snap-up ranking's categories. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Today_Classify>>> getRankClassify(@QueryMap Map<String, String> params);

    /** r=rank/goods, cid, page, size: that ranking category's goods, most sold first. */
    @GET("./")
    Observable<ApiResponse<com.gallerio.shoppingguide.page.index.ddq.bean.DdqNewDataBean>> getRankGoods(@QueryMap Map<String, String> params);

    /** r=goods/orders: the orders a goods list can be sorted in. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.ui.widget.GoodsListOrderByView.Order>>> getGoodsOrders(@QueryMap Map<String, String> params);

    /** r=goods/list, cid, sort, page, size: one page of a category's goods in that order. */
    @GET("./")
    Observable<ApiResponse<java.util.List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /** r=home/classify: the home page's categories. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Today_Classify>>> getHomeClassify(@QueryMap Map<String, String> params);

    /** r=home/hot-words: the hot search words (assign 1 for the one in the search bars). */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New>>> getHotSearchWords(@QueryMap Map<String, String> params);

    /** r=home/float-ad: the home page's float ad, no data when there is none. */
    @GET("./")
    Observable<ApiResponse<com.gallerio.shoppingguide.page.index.home.bean.HomeFloatAd>> getHomeFloatAd(@QueryMap Map<String, String> params);

    /** r=search/hot: the hot search words. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New>>> getSearchHotWords(@QueryMap Map<String, String> params);

    /** r=search/category-words: the search category words. */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New>>> getSearchCategoryWords(@QueryMap Map<String, String> params);

    /** r=search/suggest, keyword: the words suggested for what is typed. */
    @GET("./")
    Observable<ApiResponse<java.util.List<String>>> getSearchSuggestWords(@QueryMap Map<String, String> params);

    /** r=search/goods, keyword: the goods whose titles contain the keyword. */
    @GET("./")
    Observable<ApiResponse<java.util.List<NormGoodsBean>>> searchGoods(@QueryMap Map<String, String> params);

    /** r=home/modules: the pick tab's modules (module_type, module_info, module_data). */
    @GET("./")
    Observable<ApiResponse<java.util.List<com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean>>> getHomeModules(@QueryMap Map<String, String> params);

    /** r=home/coupon-times: the coupon savings per day (total_saving). */
    @GET("./")
    Observable<com.gallerio.shoppingguide.page.index.home.bean.ResponseGetCouponTimes> getCouponTimes(@QueryMap Map<String, String> params);

    /** r=home/pick-goods, page, size: a page of pick goods. */
    @GET("./")
    Observable<ApiResponse<com.gallerio.shoppingguide.page.index.home.bean.HomePickGoods>> getPickGoods(@QueryMap Map<String, String> params);

    /** r=user/saving, uid: the money the user saved. */
    @GET("./")
    Observable<ApiResponse<com.gallerio.shoppingguide.page.index.personal.bean.UserSavingBean>> getUserSaving(@QueryMap Map<String, String> params);

    /** r=app/version: the newest version of the old and the pro app. */
    @GET("./")
    Observable<ApiResponse<com.gallerio.shoppingguide.page.index.personal.bean.AppVersionBean>> getAppVersion(@QueryMap Map<String, String> params);
}
