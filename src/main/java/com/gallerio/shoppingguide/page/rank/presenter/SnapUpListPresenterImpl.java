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
 * Loads one ranking category's goods in the API's rank order, a page at a time: the first page on
 * the first load (70004, with the loading layout) and on refresh (70001), the next one when the
 * list is scrolled to its end. No goods shows the empty layout, a failed first page the
 * error-reload layout, whose button loads again.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    public static final int PAGE_SIZE = 10;
    private static final int LOAD_FIRST = 70004;

    private final SnapUpListView view;
    private final List<DdqNewListBean> goodsList = new ArrayList<>();
    private SnapUpListAdapter adapter;
    private int pageIndex = 1;
    private boolean loading;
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(final int type) {
        if (type == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        request(1, new Action1<ApiResponse<DdqNewDataBean>>() {
            @Override
            public void call(ApiResponse<DdqNewDataBean> response) {
                endLoading();
                List<DdqNewListBean> goods = response.getData().getList();
                pageIndex = 1;
                noMore = goods.isEmpty();
                goodsList.clear();
                goodsList.addAll(goods);
                showList();
                view.getEmptyBaseLayout().setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                view.getSwipeToLoadLayout().setRefreshEnabled(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.logError("SnapUpListPresenterImpl-loadData-->" + throwable);
                endLoading();
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(LOAD_FIRST);
                    }
                });
            }
        });
    }

    private void loadMore() {
        request(pageIndex + 1, new Action1<ApiResponse<DdqNewDataBean>>() {
            @Override
            public void call(ApiResponse<DdqNewDataBean> response) {
                loading = false;
                List<DdqNewListBean> goods = response.getData().getList();
                noMore = goods.isEmpty();
                pageIndex++;
                goodsList.addAll(goods);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.logError("SnapUpListPresenterImpl-loadMore-->" + throwable);
                loading = false;
            }
        });
    }

    private void request(int page, Action1<ApiResponse<DdqNewDataBean>> onAnswer, Action1<Throwable> onError) {
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("rank/goods"));
        map.put("cid", ApiParamUtil.wrapParam(view.getCid()));
        map.put("page", ApiParamUtil.wrapParam(page));
        map.put("size", ApiParamUtil.wrapParam(PAGE_SIZE));
        ApiClient.create(ApiClient.BASE_URL).getRankGoods(ApiParamUtil.buildParams(map, view.getAttachedActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, onError);
    }

    private void endLoading() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /** Puts the goods in the list; a list new to its adapter gets load-more and the float button too. */
    private void showList() {
        RecyclerView recyclerView = view.getRecyclerView();
        if (recyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new SnapUpListAdapter(view.getAttachedActivity(), goodsList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && !noMore && view.getLayoutManager().findLastVisibleItemPosition() >= goodsList.size() - 1) {
                    loadMore();
                }
            }
        });
        FloatButtonHelper.bind(recyclerView, view.getFloatButton(), view.getFloatNumLayout(),
                view.getCurrentNumText(), view.getTotalNumText(), view.getFloatToTopLayout());
    }
}
