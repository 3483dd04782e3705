/*
 * Fills the pick tab's list with three things fetched together: the modules, the sum of the coupon
 * savings and the first page of pick goods. loadGoods builds the list on first use, then zips the
 * three requests so that the adapter gets all of them in one setData call; any failed request
 * shows the error layout instead. Scrolling down to the end fetches further goods pages through
 * loadMore, which appends them. currentPage and hasMore, set on both paths, tell loadMore which
 * page comes next and whether to ask for it. The reload button reruns the whole of loadGoods.
 */
package com.gallerio.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.net.ApiService;
import com.gallerio.shoppingguide.page.index.home.RecyclerPageView;
import com.gallerio.shoppingguide.page.index.home.adapter.RecHomePickAdapter;
import com.gallerio.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.gallerio.shoppingguide.page.index.home.bean.HomePickGoods;
import com.gallerio.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Loads the pick tab: modules, summed coupon savings and pick goods pages; a failure shows the reload layout.
 */
public class PickPresenterImpl implements PickPresenter {

    /**
     * Goods per page, sent as size on paged requests and compared with the length of each page.
     */
    public static final int PAGE_SIZE = 10;

    private final RecyclerPageView view;
    private RecHomePickAdapter adapter;
    /**
     * Found by initList; loaded() needs it, so initList must run first.
     */
    private View errorLayout;
    private int currentPage = 1;
    /**
     * Set while a next-page request runs, so scrolling cannot start a second one.
     */
    private boolean loadingMore;
    private boolean hasMore;

    public PickPresenterImpl(RecyclerPageView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public void loadGoods() {
        // The list is wired only once per view, on its first load.
        if (view.getRecyclerView().getAdapter() == null) {
            initList();
        }
        ApiService api = ApiClient.create(ApiClient.BASE_URL);
        // zip answers once, after all three requests have answered; an error from any of them goes
        // to the error action, and the other answers are dropped.
        Observable.zip(api.getHomeModules(params("home/modules", 0)), api.getCouponTimes(params("home/coupon-times", 0)),
                api.getPickGoods(params("home/pick-goods", 1)),
                new Func3<ApiResponse<List<HomePageModulesListBean>>, ResponseGetCouponTimes, ApiResponse<HomePickGoods>, Object[]>() {
                    @Override
                    public Object[] call(ApiResponse<List<HomePageModulesListBean>> modules,
                                         ResponseGetCouponTimes couponTimes, ApiResponse<HomePickGoods> goods) {
                        // Savings of 3 and 5 coupons give 8, which is handed on as the string "8".
                        long total = 0;
                        for (ResponseGetCouponTimes.DataBean.TotalSavingBean saving : couponTimes.getData().getTotal_saving()) {
                            total += saving.getCoupon_num();
                        }
                        // The slots are read by index below: 0 the modules, 1 the savings total, 2
                        // the goods.
                        return new Object[]{modules.getData(), String.valueOf(total), goods.getData().getList()};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void call(Object[] data) {
                        if (!loaded(View.GONE)) {
                            return;
                        }
                        List<NormGoodsBean> goods = (List<NormGoodsBean>) data[2];
                        // The first goods page resets paging, so loadMore next asks for page 2.
                        currentPage = 1;
                        // 10 goods leave more to fetch; fewer mean the list is complete.
                        hasMore = goods.size() >= PAGE_SIZE;
                        adapter.setData((List<HomePageModulesListBean>) data[0], (String) data[1], goods);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PickPresenterImpl-loadGoods--->" + throwable);
                        loaded(View.VISIBLE);
                    }
                });
    }

    /** Ends a load: the refresh indicator off, the error layout as given; false when the page's views are gone. */
    private boolean loaded(int errorVisibility) {
        if (view.getRecyclerView() == null) {
            return false;
        }
        errorLayout.setVisibility(errorVisibility);
        view.getSwipeLayout().setRefreshing(false);
        return true;
    }

    // The adapter is set at once, so a second visible load finds it and does not fetch again; a
    // view made anew has none and gets its own.
    private void initList() {
        RecyclerView recycler = view.getRecyclerView();
        final GridLayoutManager layoutManager = view.getGridLayoutManager();
        adapter = new RecHomePickAdapter(view.getHostActivity());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Modules span a whole row; goods share a row, one span each.
                return adapter.isModule(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling down counts, so the callback that fires on layout without a
                // scroll (dy 0) asks for nothing.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        FloatButtonHelper.bind(recycler, view.getTopLayout(), view.getSortLayout(),
                view.getTvSortOne(), view.getTvSortTwo(), view.getFilterLayout());
        // The error layout is a sibling of the refresh layout, so it is searched for in their
        // common parent.
        errorLayout = ((View) view.getSwipeLayout().getParent()).findViewById(R.id.linear_error_reload);
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods();
            }
        });
    }

    private void loadMore() {
        // Nothing is fetched before the first page answers, since hasMore starts false.
        if (loadingMore || !hasMore) {
            return;
        }
        loadingMore = true;
        ApiClient.create(ApiClient.BASE_URL).getPickGoods(params("home/pick-goods", currentPage + 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<HomePickGoods>>() {
                    @Override
                    public void call(ApiResponse<HomePickGoods> response) {
                        loadingMore = false;
                        List<NormGoodsBean> goods = response.getData().getList();
                        // With currentPage 1 the request asked for page 2, and the counter now
                        // reads 2.
                        currentPage++;
                        hasMore = goods.size() >= PAGE_SIZE;
                        adapter.addGoods(goods);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Clearing the flag lets the next scroll to the end try the same page
                        // again.
                        loadingMore = false;
                        LogUtil.error("PickPresenterImpl-loadMore--->" + throwable);
                    }
                });
    }

    /** The request parameters of a route; a page above 0 adds page and size. */
    private Map<String, String> params(String route, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", route);
        // Page 0 means an unpaged request; params("home/pick-goods", 2) adds page 2 and size 10.
        if (page > 0) {
            map.put("page", page);
            map.put("size", PAGE_SIZE);
        }
        return ApiParamUtil.buildParams(map, view.getHostActivity());
    }
}
