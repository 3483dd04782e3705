/*
 * Fills the snap-up ranking screen. load() sets the title from the intent extra "intent_title",
 * then requests the rank/classify categories on an io thread. Back on the main thread, it gives
 * the view's pager an adapter with one SnapUpListFragment per category and links the tab layout to
 * that pager. The fetched category list is shared by the adapter's three methods, so the page
 * count, each page's content and each tab title all come from the same list. A failed request is
 * only logged.
 */
package com.gallerio.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.model.db.Today_Classify;
import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.net.ApiParamUtil;
import com.gallerio.shoppingguide.net.ApiResponse;
import com.gallerio.shoppingguide.page.rank.SnapUpActivityView;
import com.gallerio.shoppingguide.page.rank.SnapUpListFragment;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shows the screen's title and loads the ranking categories: each becomes a list page and a tab.
 */
public class SnapUpPresenterImpl implements SnapUpPresenter {

    private final SnapUpActivityView view;

    public SnapUpPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void load() {
        final BaseActivity activity = view.getActivity();
        ((TextView) activity.findViewById(R.id.tv_snap_up_new_title))
                .setText(activity.getIntent().getStringExtra("intent_title"));
        Map<String, Object> map = new HashMap<>();
        // The route goes under "r" and is wrapped with ApiParamUtil.wrapParam before buildParams
        // adds the activity's parameters.
        map.put("r", ApiParamUtil.wrapParam("rank/classify"));
        ApiClient.create(ApiClient.BASE_URL).getRankClassify(ApiParamUtil.buildParams(map, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(ApiResponse<List<Today_Classify>> response) {
                        // The list is final so the adapter's anonymous methods can capture it;
                        // they read this same list on every call.
                        final List<Today_Classify> categories = response.getData();
                        // The activity finds the pager only after load() has been called.
                        HackyViewPager pager = view.getViewPager();
                        // FragmentPagerAdapter keeps the fragments it creates in the activity's
                        // fragment manager, so getItem runs only when a page's fragment is first
                        // needed.
                        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // Page i shows the list for category i's cid; for example, with
                                // categories [A, B], page 1 loads B's cid.
                                return SnapUpListFragment.newInstance(categories.get(position).getCid());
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
                        // Runs after setAdapter, so the tab layout is linked to a pager that
                        // already has its pages and titles.
                        view.getTabLayout().setViewPager(pager);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the pager and tabs are left as they were and
                        // nothing retries.
                        LogUtil.logError("SnapUpPresenterImpl-load-->" + throwable);
                    }
                });
    }
}
