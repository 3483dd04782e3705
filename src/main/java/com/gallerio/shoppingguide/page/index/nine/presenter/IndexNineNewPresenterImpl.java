package com.gallerio.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallerio.shoppingguide.model.db.Today_Classify;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.index.nine.IndexNineNewView;
import com.gallerio.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.gallerio.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.gallerio.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the 9.9 categories: each becomes a goods page of the pager, a tab and a navigation entry.
 */
public class IndexNineNewPresenterImpl implements IndexNineNewPresenter {

    private final IndexNineNewView view;

    public IndexNineNewPresenterImpl(IndexNineNewView view) {
        this.view = view;
    }

    @Override
    public void loadData(int type) {
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("nine/classify"));
        ApiClient.create(ApiClient.BASE_URL).getNineClassify(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        endLoading();
                        showCategories(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("IndexNineNewPresenterImpl-loadData-->" + throwable);
                        endLoading();
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    @Override
    public void refresh() {
        loadData(70001);
    }

    private void endLoading() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showCategories(final List<Today_Classify> categories) {
        ViewPager pager = view.getViewPager();
        // A state adapter drops the old pages, so a refresh builds the goods pages anew.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getPagerManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineGoodsListFragment.newInstance(categories.get(position).getCid());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        view.getCustomTabLayout().setViewPager(pager);
        view.getRecyclerNavigation().setAdapter(new NineNavigationAdapter(categories, pager));
    }
}
