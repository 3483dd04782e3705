/*
 * Shows the home page's picked goods as a two-column, swipe-to-refresh grid, with loading done by
 * a PickPresenter. newInstance stores a page name that initView reads back for page recording.
 * initView sets up the grid, marks the view ready and calls loadData, which fetches goods on the
 * first visible load and otherwise restores the page counter. The floating controls come from
 * static IndexHomeFragment methods. Pull-to-refresh also refreshes the home fragment and restarts
 * the host activity's buy countdown.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.home.adapter.RecHomePickAdapter;
import com.gallerio.shoppingguide.page.index.home.presenter.PickPresenter;
import com.gallerio.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;
import com.gallerio.shoppingguide.util.recycler.HomeSpaceItemDecoration;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * @desc 首页-精选
 */
public class HomePickFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, RecyclerPageView {


    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    private GridLayoutManager layoutManager;
    /**
     * isShowTop becomes true on loadData or onVisible and false on onInvisible. In this class,
     * both it and isOtherBuyTimerStart are read only for logging.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    private String pageName;
    private boolean isLoadStarted = false;

    private PickPresenter presenter;


    /**
     * The name is stored as given, null included.
     */
    public static HomePickFragment newInstance(String pageName) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // Unlike the category page, a null activity also skips the end events. The fixed name
        // matches the one onVisible starts with.
        if (isPageStarted && activity != null) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void loadData() {
        // Called from initView after isViewInitialized is set, and does nothing until the page is
        // also visible. presenter must already exist from initPresenter.
        if (isVisibleToUser && isViewInitialized) {
            presenter.setCurrentPage(1);
            isOtherBuyTimerStart = true;
            isLoadStarted = true;
            //设置列表显示顶置菜单栏
            isShowTop = true;
            // A null adapter means a first load, so goods are fetched. Otherwise the counter
            // becomes getGoodsCount divided by PAGE_SIZE, rounded up: with a page size of 20, 41
            // goods give (41+19)/20 = 3. The cast requires the adapter to be a RecHomePickAdapter.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadGoods();
            } else {
                //恢复当前最后一页
                presenter.setCurrentPage((((RecHomePickAdapter) recyclerNewsArrival.getAdapter()).getGoodsCount() + PickPresenterImpl.PAGE_SIZE - 1) / PickPresenterImpl.PAGE_SIZE);
            }
            FloatButtonHelper.follow(recyclerNewsArrival, getTopLayout());
        }
    }

    @Override
    protected void initView() {
        // pageName is read here and not in initRootView, so it stays null until initView runs.
        pageName = getArguments().getString("page_name");

        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomeSpaceItemDecoration(getActivity().getApplicationContext(), 5));//子项间间距
        // The flag is set before loadData so the first load can proceed. The refresh listener is
        // attached only after that load has been started.
        isViewInitialized = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }


    @Override
    public void initPresenter() {
        presenter = new PickPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getTopLayout() {
        return IndexHomeFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getSortLayout() {
        return IndexHomeFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getTvSortOne() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvSortTwo() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFilterLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    @Override
    public View getCutLine() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields, which onDestroyView's unbind nulls again, so they are valid only
        // between the two callbacks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        //刷新数据
        IndexHomeFragment.refreshData();
        // Reloads the list with no code argument, unlike the category page.
        presenter.loadGoods();
        // getActivity is cast without a check, so the host must be an IndexActivity.
        // stopBuyCountdown runs first, so the countdown is stopped before it starts again.
        IndexActivity parentActivity = (IndexActivity) getActivity();
        parentActivity.stopBuyCountdown();
        parentActivity.startBuyCountdown();
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // A null activity skips the flag and every statistics call. StatAgent gets a fixed label,
        // StatService the fixed home name, and PageStatUtil the pageName read in initView.
        if (activity != null) {
            //设置显示顶部菜单栏
            isShowTop = true;
            StatAgent.onPageStart("首页列表_精选");
            StatService.onPageStart(activity.getApplicationContext(), "首页");
            PageStatUtil.recordPage(getContext(), pageName);
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This page only inflates its layout here; unlike the category page it reads no arguments.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
}
