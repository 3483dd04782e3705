/*
 * Loads one category's goods in pages of PAGE_SIZE, sorted by the order chosen in the order-by
 * bar, and shows them in the page's list. initList must run before any load, because the scroll
 * listener and both response handlers use the adapter it makes. Every load goes through loadGoods,
 * which cancels any load still running, and each answer passes through loaded() before the list is
 * filled or extended. A new order, the reload button and a first load restart at page 1; scrolling
 * to the end asks for the next page.
 */
package com.gallerio.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.index.home.GoodsListView;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.gallerio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home category page's presenter: the page's category goods (goods/list) page by page, in the order-by bar's order.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /** Goods per page. */
    public static final int PAGE_SIZE = 4;
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_MORE = 70003;

    private final GoodsListView view;
    private RecGoodsListAdapter adapter;
    /**
     * The page the list has reached; a LOAD_MORE asks for the one after it, and the counter
     * changes only when a page answers.
     */
    private int currentPage = 1;
    /** The chosen order's sort key; "" is the API's default order. */
    private String sort = "";
    /**
     * True from the start of a request until loaded() runs; the scroll listener asks for no page
     * meanwhile.
     */
    private boolean loading;
    /**
     * False until a page answers, so no next page is requested before the first one arrives.
     */
    private boolean hasMore;
    /**
     * The request in flight, kept so that a newer load can cancel it.
     */
    private Subscription goodsSubscription;

    public CategoryPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public void initList() {
        adapter = new RecGoodsListAdapter(view.getHostActivity(), 20002);
        view.getRecyclerView().setAdapter(adapter);
        FloatButtonHelper.bind(view.getRecyclerView(), view.getTopLayout(), view.getTabBarLayout(),
                view.getTvSortOne(), view.getTvSortTwo(), view.getSortLayout());
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll step once the last item is visible; the two flags
                // keep it to one request at a time.
                if (hasMore && !loading && view.getGridLayoutManager().findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadGoods(LOAD_MORE);
                }
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the bar's orders as well, since they come from their own request.
                initOrderBy();
                loadGoods(LOAD_FIRST);
            }
        });
    }

    @Override
    public void initOrderBy() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String newSort) {
                // The new sort is stored before the load, which reads it into the request.
                sort = newSort;
                loadGoods(LOAD_FIRST);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("r", "goods/orders");
        ApiClient.create(ApiClient.BASE_URL).getGoodsOrders(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<GoodsListOrderByView.Order>>>() {
                    @Override
                    public void call(ApiResponse<List<GoodsListOrderByView.Order>> response) {
                        // The answer can arrive after the page's views are gone.
                        if (view.getOrderByView() != null) {
                            view.getOrderByView().setOrders(response.getData(), sort);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("CategoryPresenterImpl_initOrderBy-->" + throwable);
                    }
                });
    }

    /** LOAD_FIRST (loading panel) and 70001 (pull-to-refresh) load page 1 anew, LOAD_MORE the next page. */
    @Override
    public void loadGoods(final int type) {
        // With currentPage 3, LOAD_MORE asks for page 4; any other type asks for page 1.
        final int page = type == LOAD_MORE ? currentPage + 1 : 1;
        // Dropping the previous subscription means its answer is never handled, so a page 1 load
        // after an order change cannot be overwritten by an older answer.
        if (goodsSubscription != null) {
            goodsSubscription.unsubscribe();
        }
        loading = true;
        if (type == LOAD_FIRST) {
            view.getFilterLayout().setVisibility(View.GONE);
            view.getHeadLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", "goods/list");
        map.put("cid", view.getPageTag());
        map.put("sort", sort);
        map.put("page", page);
        map.put("size", PAGE_SIZE);
        goodsSubscription = ApiClient.create(ApiClient.BASE_URL).getGoodsList(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        if (loaded()) {
                            List<NormGoodsBean> goods = response.getData();
                            // currentPage moves only here, so a failed page leaves it unchanged
                            // and the next try asks for the same page.
                            currentPage = page;
                            // A full page of 4 keeps loading on; 3 or fewer means the category has
                            // run out.
                            hasMore = goods.size() >= PAGE_SIZE;
                            view.getFilterLayout().setVisibility(View.GONE);
                            // Page 1 replaces the list and scrolls back to the top, as after an
                            // order change; later pages are appended.
                            if (page == 1) {
                                adapter.setData(goods);
                                view.getRecyclerView().scrollToPosition(0);
                            } else {
                                adapter.addData(goods);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("CategoryPresenterImpl_loadGoods-->" + throwable);
                        // a failed next page keeps the list; scrolling to its end tries again
                        if (loaded() && type != LOAD_MORE) {
                            view.getFilterLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /** Ends a load: hides the loading panel and refresh indicator; false when the page's views are gone. */
    private boolean loaded() {
        // Cleared before the check, so a load that ends after the views are gone does not block
        // later loads.
        loading = false;
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getHeadLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        return true;
    }
}
