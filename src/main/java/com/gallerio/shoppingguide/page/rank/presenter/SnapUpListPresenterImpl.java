/*
 * Pages through one ranking category's goods from the rank/goods route, ten per request, into a
 * list shared with the RecyclerView's adapter. loadData always requests page 1, which replaces the
 * list. The scroll listener installed with the adapter requests pageIndex + 1 when the last item
 * is visible, and that page is appended. The loading flag keeps the listener from starting a
 * second request while one is out, and noMore stops paging after an empty page.
 */
package com.gallerio.shoppingguide.page.rank.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.gallerio.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.gallerio.shoppingguide.page.rank.SnapUpListView;
import com.gallerio.shoppingguide.page.rank.adapter.SnapUpListAdapter;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads one ranking category's goods in the API's rank order, a page at a time, the next page
 * when the list is scrolled to its end; no goods shows the empty layout, a failed first page the
 * error-reload layout.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    /**
     * Sent as the request size; a page shorter than this does not end paging, only an empty page
     * does.
     */
    public static final int PAGE_SIZE = 10;

    private final SnapUpListView view;
    private final List<DdqNewListBean> goodsList = new ArrayList<>();
    private SnapUpListAdapter adapter;
    /**
     * The last page loaded successfully; a successful load sets it to the page fetched, and
     * setPageIndex lets the view reset it.
     */
    private int pageIndex = 1;
    /**
     * True from the start of a request until its callback; only the scroll listener checks it, so
     * loadData starts a request even while one is out.
     */
    private boolean loading;
    /**
     * Set when a page came back empty; any load that returns goods clears it again.
     */
    private boolean noMore;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void clearData() {
        goodsList.clear();
    }

    @Override
    public void loadData(int type) {
        // Only 70004 shows the full loading layout; a refresh (70001) relies on the pull
        // indicator.
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        load(1);
    }

    private void load(final int page) {
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("rank/goods"));
        // The category id comes from the view on every request, together with the page number and
        // PAGE_SIZE.
        map.put("cid", ApiParamUtil.wrapParam(view.getCid()));
        map.put("page", ApiParamUtil.wrapParam(page));
        map.put("size", ApiParamUtil.wrapParam(PAGE_SIZE));
        ApiClient.create(ApiClient.BASE_URL).getRankGoods(ApiParamUtil.buildParams(map, view.getAttachedActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<DdqNewDataBean>>() {
                    @Override
                    public void call(ApiResponse<DdqNewDataBean> response) {
                        if (!endLoading()) {
                            return;
                        }
                        List<DdqNewListBean> goods = response.getData().getList();
                        // An empty page stops further scroll loads; any page with goods re-enables
                        // them.
                        noMore = goods.isEmpty();
                        // pageIndex advances only on success, so a failed next page is requested
                        // again with the same number on the next scroll.
                        pageIndex = page;
                        // Page 1 replaces the list, for example after a refresh; later pages
                        // append in rank order.
                        if (page == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(goods);
                        showList();
                        // The empty layout depends on the whole list, so an empty later page after
                        // earlier goods keeps it hidden.
                        view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                        // Pull-to-refresh is enabled after any successful load.
                        view.getSwipeToLoadLayout().setRefreshEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("SnapUpListPresenterImpl-load-->" + throwable);
                        // Only a failed first page shows the error layout; a failed later page is
                        // only logged, and the list stays as it was.
                        if (endLoading() && page == 1) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(70004);
                                }
                            });
                        }
                    }
                });
    }

    /** Ends a load: loading layout and refresh indicator off; false when the page's views are gone. */
    private boolean endLoading() {
        // The flag is cleared before the view check, so a response that arrives after teardown
        // still leaves loading false.
        loading = false;
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        return true;
    }

    /** Puts the goods in the list; a list new to its adapter gets load-more and the float button too. */
    private void showList() {
        RecyclerView recyclerView = view.getRecyclerView();
        // Once this recycler view has an adapter, later loads only notify it, so the scroll
        // listener and the float button are bound only once.
        if (recyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new SnapUpListAdapter(view.getAttachedActivity(), goodsList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 10 goods loaded, reaching position 9 requests page pageIndex +
                // 1 = 2, provided no request is out and paging has not ended.
                if (!loading && !noMore && view.getLayoutManager().findLastVisibleItemPosition() >= goodsList.size() - 1) {
                    load(pageIndex + 1);
                }
            }
        });
        // Connects the float button, its current and total counters and its to-top layout to this
        // recycler view.
        FloatButtonHelper.bind(recyclerView, view.getFloatButton(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getFloatToTopLayout());
    }
}
