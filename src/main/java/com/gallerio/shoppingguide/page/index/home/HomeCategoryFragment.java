/*
 * Shows one goods category of the home page as a two-column, swipe-to-refresh grid, and hands the
 * list, its views and the floating controls to a CategoryPresenter that does the loading.
 * newInstance stores the category id and name as arguments, and initRootView reads them back.
 * initView sets up the grid and calls loadData, which starts loading only once the page is both
 * visible and initialized. Visibility callbacks pair statistics page start and end events under
 * the category name.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gallerio.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.gallerio.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.gallerio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * @desc 首页-分类
 */
public class HomeCategoryFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, GoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    //初始提示布局
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Every floating-control getter below reads through this instance, which is created with the
     * fragment and attached nowhere in this class.
     */
    IndexHomeFragment indexHomeFragment = new IndexHomeFragment();
    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;

    /**
     * Both start empty, so getPageTag and the statistics calls get a string when an argument is
     * missing. initRootView overwrites them only with non-empty arguments.
     */
    private String categoryId = "";
    private String categoryName = "";


    /**
     * The int id is stored as text, so 12 becomes "12". Appending "" to a null name stores the
     * text "null", which initRootView then accepts as a non-empty name.
     */
    public static HomeCategoryFragment newInstance(String categoryName, int categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId + "");
        args.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the statistics pages only if one was started, using the same categoryName that
        // onVisible started them with.
        if (isPageStarted) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void loadData() {
        // Called from initView once isViewInitialized is set, and does nothing until the page is
        // also visible. presenter is used without a check, so initPresenter must already have run.
        if (isVisibleToUser && isViewInitialized) {
            presenter.setCurrentPage(1);
            // A null adapter means nothing has loaded yet, so the list and sort bar are built and
            // goods are fetched with code 70002. Otherwise the loaded rows are kept and the page
            // counter is set to items divided by PAGE_SIZE, rounded up: with a page size of 20, 45
            // items give (45+19)/20 = 3, and an empty adapter gives 0.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initOrderBy();
                presenter.loadGoods(70002);
            } else {
                //恢复当前最后一页
                presenter.setCurrentPage((recyclerGoodsList.getAdapter().getItemCount() + CategoryPresenterImpl.PAGE_SIZE - 1) / CategoryPresenterImpl.PAGE_SIZE);
            }
            FloatButtonHelper.follow(recyclerGoodsList, getTopLayout());

        }

    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_GRID, 5));//子项间间距
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The flag is set only after the layout manager, spacing and refresh listener are in
        // place, because the loadData call just after depends on it.
        isViewInitialized = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public void onItemClick(int offset) {
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getPageTag() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getTopLayout() {
        return indexHomeFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getTabBarLayout() {
        return indexHomeFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getTvSortOne() {
        return indexHomeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvSortTwo() {
        return indexHomeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by super.onCreateView. onDestroyView
        // unbinds them, so they are usable only between these two callbacks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public LinearLayout getSortLayout() {
        return indexHomeFragment.getLinearFloatToTop();
    }

    /**
     * Hands the error-and-reload container here, and the loading container through getHeadLayout.
     */
    @Override
    public LinearLayout getFilterLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getHeadLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLine() {
        return indexHomeFragment.getViewCutLine();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // StatAgent gets the category name with a fixed prefix, while StatService gets the bare
        // name that onInvisible ends with.
        StatAgent.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(activity.getApplicationContext(), categoryName);
        PageStatUtil.recordPage(getContext(), categoryName);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance.
        String getIdTemp = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(getIdTemp)) {
            categoryId = getIdTemp;
        }
        String getNameTemp = getArguments().getString("category_name");
        if (!TextUtils.isEmpty(getNameTemp)) {
            categoryName = getNameTemp;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryName-->" + categoryName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes straight to the presenter with code 70001, not the 70002 used for
        // the first load.
        presenter.loadGoods(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
