package com.gallerio.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.NormGoodsBean;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.ui.adapter.RecGoodsListAdapter;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One page of the 9.9 pager: the goods of one category priced for the 9.9 page, two a row,
 * loading the next page at the end of the list. While shown it drives the 9.9 page's float button
 * and lets the page refresh only when the header is fully expanded and this list is at its top.
 */
public class NineGoodsListFragment extends BaseFragment {

    private static final int FROM_NINE = 20003;

    private int cid;
    private int page;
    private boolean loading;
    private boolean noMore;

    private RecyclerView recyclerGoods;
    private GridLayoutManager layoutManager;
    private RecGoodsListAdapter adapter;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;

    public static NineGoodsListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        cid = getArguments().getInt("cid");
    }

    @Override
    protected void initView() {
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerGoods.setLayoutManager(layoutManager);
        recyclerGoods.addItemDecoration(new SpaceItemDecoration(activity, 10005, 10));
        adapter = new RecGoodsListAdapter(activity, FROM_NINE);
        recyclerGoods.setAdapter(adapter);
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (adapter.getItemCount() == 0 && !loading) {
            loadPage(1);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // The float button is shared by all pages: it follows the list of the page shown.
        RelativeLayout floatButton = IndexNineNewFragment.getFloatBtnContainer();
        recyclerGoods.clearOnScrollListeners();
        recyclerGoods.addOnScrollListener(pageScrollListener);
        FloatButtonHelper.bind(recyclerGoods, floatButton,
                IndexNineNewFragment.getFloatBtnNumContainer(),
                (TextView) floatButton.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatButton.findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getFloatBtnToTopContainer());
        floatButton.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        updateRefreshEnabled();
    }

    private final RecyclerView.OnScrollListener pageScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateRefreshEnabled();
            if (!loading && !noMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                loadPage(page + 1);
            }
        }
    };

    /** The 9.9 page may refresh only while its header is fully expanded and this list is at its top. */
    private void updateRefreshEnabled() {
        IndexNineNewFragment.swipeToLoadLayout.setRefreshEnabled(
                IndexNineNewFragment.verticalOffset >= 0 && !recyclerGoods.canScrollVertically(-1));
    }

    private void loadPage(final int pageToLoad) {
        loading = true;
        linearErrorReload.setVisibility(View.GONE);
        if (pageToLoad == 1) {
            linearLoading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("nine/goods"));
        map.put("cid", ApiParamUtil.wrapParam(cid));
        map.put("page", ApiParamUtil.wrapParam(pageToLoad));
        ApiClient.create(ApiClient.BASE_URL).getNineGoods(ApiParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        loading = false;
                        linearLoading.setVisibility(View.GONE);
                        List<NormGoodsBean> goods = response.getData();
                        noMore = goods.isEmpty();
                        page = pageToLoad;
                        if (pageToLoad == 1) {
                            adapter.setData(goods);
                        } else {
                            adapter.addData(goods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("NineGoodsListFragment-loadPage-->" + throwable);
                        loading = false;
                        linearLoading.setVisibility(View.GONE);
                        if (pageToLoad == 1) {
                            linearErrorReload.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
