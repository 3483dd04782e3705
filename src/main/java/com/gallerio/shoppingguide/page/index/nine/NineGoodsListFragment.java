/*
 * Shows the 9.9 goods of the category whose cid it was made with, in a two-column grid.
 * newInstance stores the cid in the arguments, inflateLayout reads it back, and initView builds
 * the list and hooks it to the float button held by IndexNineNewFragment. lazyLoad fetches the
 * goods only while the list is empty. load shows the loading panel while a request runs and
 * switches to the error-reload panel on failure; that panel's button calls load again.
 */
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
 * One page of the 9.9 pager: the 9.9 goods of one category, two a row; while shown it drives the
 * 9.9 page's float button.
 */
public class NineGoodsListFragment extends BaseFragment {

    private int cid;
    private RecyclerView recyclerGoods;
    private GridLayoutManager layoutManager;
    private RecGoodsListAdapter adapter;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;

    public static NineGoodsListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        // Stored under "cid", the key that inflateLayout reads.
        args.putInt("cid", cid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        // Read here, before initView and any load, so every request carries it.
        cid = getArguments().getInt("cid");
    }

    @Override
    protected void initView() {
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
        linearLoading = (LinearLayout) rootView.findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) rootView.findViewById(R.id.linear_error_reload);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerGoods.setLayoutManager(layoutManager);
        // Spaces the cells of the two-column grid.
        recyclerGoods.addItemDecoration(new SpaceItemDecoration(activity, SpaceItemDecoration.TYPE_GRID, 10));
        adapter = new RecGoodsListAdapter(activity, 20003);
        recyclerGoods.setAdapter(adapter);
        // The float button and its parts are held by IndexNineNewFragment, not by this fragment;
        // the container must be non-null here, since its children are looked up on it.
        RelativeLayout floatButton = IndexNineNewFragment.getFloatBtnContainer();
        FloatButtonHelper.bind(recyclerGoods, floatButton,
                IndexNineNewFragment.getFloatBtnNumContainer(),
                (TextView) floatButton.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatButton.findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getFloatBtnToTopContainer());
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // A page that already holds goods is not fetched again when shown again; an empty answer
        // leaves it empty, so the next lazyLoad asks once more.
        if (adapter.getItemCount() == 0) {
            load();
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // The float button is shared by all pages: it follows the list of the page shown.
        FloatButtonHelper.follow(recyclerGoods, IndexNineNewFragment.getFloatBtnContainer());
    }

    private void load() {
        // Each try starts from the loading panel, so a retry from the error layout hides that
        // layout first.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        // Values go through wrapParam before buildParams here, unlike the map values in the home
        // presenters.
        map.put("r", ApiParamUtil.wrapParam("nine/goods"));
        map.put("cid", ApiParamUtil.wrapParam(cid));
        ApiClient.create(ApiClient.BASE_URL).getNineGoods(ApiParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        // Only the loading panel is hidden; the error panel was already hidden
                        // when the load began.
                        linearLoading.setVisibility(View.GONE);
                        adapter.setData(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("NineGoodsListFragment-load-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        // The list keeps any goods it held, and the error panel's button retries
                        // through load.
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
