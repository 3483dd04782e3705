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
 * The home category page's presenter: loads the goods of the page's category (cid = page tag)
 * page by page from goods/list in the order chosen on the order-by bar (orders from goods/orders),
 * into a two-column goods list that loads the next page when scrolled to its end.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    /** Goods per page. */
    public static final int PAGE_SIZE = 4;
    private static final int LOAD_REFRESH = 70001;
    private static final int LOAD_FIRST = 70002;
    private static final int LOAD_MORE = 70003;
    private static final int FROM_TYPE = 20002;

    private final GoodsListView view;
    private RecGoodsListAdapter adapter;
    private int currentPage = 1;
    /** The chosen order's sort key; "" is the API's default order. */
    private String sort = "";
    private boolean loading;
    private boolean hasMore;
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
        adapter = new RecGoodsListAdapter(view.getHostActivity(), FROM_TYPE);
        view.getRecyclerView().setAdapter(adapter);
        FloatButtonHelper.bind(view.getRecyclerView(), view.getTopLayout(), view.getTabBarLayout(),
                view.getTvSortOne(), view.getTvSortTwo(), view.getSortLayout());
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int count = adapter.getItemCount();
                if (hasMore && !loading && count > 0
                        && view.getGridLayoutManager().findLastVisibleItemPosition() >= count - 1) {
                    loadGoods(LOAD_MORE);
                }
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getOrderByView().getOrderCount() == 0) {
                    initOrderBy();
                }
                loadGoods(LOAD_FIRST);
            }
        });
    }

    @Override
    public void initOrderBy() {
        view.getOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String newSort) {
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

    /** LOAD_FIRST and LOAD_REFRESH load page 1 anew, LOAD_MORE the page after the current one. */
    @Override
    public void loadGoods(final int type) {
        final int page = type == LOAD_MORE ? currentPage + 1 : 1;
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
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        List<NormGoodsBean> goods = response.getData();
                        loading = false;
                        currentPage = page;
                        hasMore = goods != null && goods.size() >= PAGE_SIZE;
                        view.getHeadLayout().setVisibility(View.GONE);
                        view.getFilterLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        if (page == 1) {
                            adapter.setData(goods);
                            view.getRecyclerView().scrollToPosition(0);
                        } else {
                            adapter.addData(goods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("CategoryPresenterImpl_loadGoods-->" + throwable);
                        if (view.getRecyclerView() == null) {
                            return;
                        }
                        loading = false;
                        view.getHeadLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // a failed next page keeps the list; scrolling to its end tries again
                        if (type != LOAD_MORE) {
                            view.getFilterLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
