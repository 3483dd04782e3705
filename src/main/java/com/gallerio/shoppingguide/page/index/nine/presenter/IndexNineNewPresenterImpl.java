/*
 * Fetches the 9.9 category list from the API on an IO thread and shows it on the main thread as
 * three linked displays: a state pager of goods-list fragments keyed by category id, the custom
 * tab layout bound to that pager, and the navigation row whose taps move the pager. A failed
 * request shows the error layout, whose button retries as a first load. Each callback calls
 * endLoading before touching the page, and stops once the pager is gone, so a response that
 * arrives after the views are torn down changes nothing.
 */
package com.gallerio.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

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
        // Only 70002 shows the full loading layout; other types, such as the 70001 sent by
        // refresh, rely on the pull-to-refresh indicator.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // A leftover error layout from an earlier failure is hidden before the new request starts.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParamUtil.wrapParam("nine/classify"));
        ApiClient.create(ApiClient.BASE_URL).getNineClassify(ApiParamUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        // The categories are shown only when the page's views still exist;
                        // endLoading also turns off both loading indicators in that case.
                        if (endLoading()) {
                            showCategories(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.logError("IndexNineNewPresenterImpl-loadData-->" + throwable);
                        if (!endLoading()) {
                            return;
                        }
                        // The reload listener is set again on every failure; each tap starts a new
                        // first load, with the loading layout.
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

    /** Ends a load: loading layout and refresh indicator off; false when the page's views are gone. */
    private boolean endLoading() {
        if (view.getViewPager() == null) {
            return false;
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        return true;
    }

    private void showCategories(final List<Today_Classify> categories) {
        ViewPager pager = view.getViewPager();
        // A state adapter drops the old pages, so a refresh builds the goods pages anew.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getPagerManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand from each category's cid; the captured list supplies
                // the count, the titles and the pages alike.
                return NineGoodsListFragment.newInstance(categories.get(position).getCid());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles are what the tab layout bound below displays.
                return categories.get(position).getName();
            }

            private Fragment shown;

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // Remembers the fragment the pager made primary, so finishUpdate can mark it
                // visible again.
                shown = (Fragment) object;
            }

            // A page rebuilt from its saved state gets back the saved hint (not visible) as it is
            // added, so the page shown is told again that it is visible.
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                if (shown != null) {
                    shown.setUserVisibleHint(true);
                }
            }
        });
        // The tab layout is bound after the adapter is set, so it sees the new adapter and its
        // titles.
        view.getCustomTabLayout().setViewPager(pager);
        // A new navigation adapter is built on each load from the same list, so its entry
        // positions match the pager's pages.
        view.getRecyclerNavigation().setAdapter(new NineNavigationAdapter(categories, pager));
    }
}
