/*
 * Shows the nine-yuan category page: a top navigation list, a tab strip, a pager, and loading and
 * error views, all filled by a presenter that receives this fragment as its view. createRootView
 * inflates the layout and stores the swipe layout, coordinator and app bar in static fields.
 * initChildView depends on those fields: it adds the tabs, finds the floating buttons, and wires
 * the app-bar offset listener. It then marks the fragment prepared and calls lazyLoad. Page
 * statistics start and stop with the fragment's start and stop callbacks.
 */
package com.gallerio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.gallerio.shoppingguide.page.index.nine.presenter.IndexNineNewPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 功能描述：9块9，分类列表
 */
public class IndexNineNewFragment extends BaseChildFragment implements OnRefreshListener,
        IndexNineNewView, View.OnClickListener {


    /***********自定义成员变量*************/

    IndexNineNewPresenter presenter;

    /***********布局内控件*************/

    public static SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    private CustomTabLayout customTabLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;


    /***********悬浮按钮*************/
    private static RelativeLayout floatBtnContainer;
    /**
     * The floating-button views are static, so they belong to the class and not to an instance;
     * each initChildView run overwrites them with the views of the fragment that ran it.
     */
    private static LinearLayout floatBtnNumContainer;
    private static LinearLayout floatBtnToTopContainer;

    private static TextView floatBtnCurrentNum;
    private static TextView floatBtnTotalNum;
    public static CoordinatorLayout coordinatorLayout;

    /**
     * The app-bar listener writes verticalOffset on every change: 0 means the header is fully
     * expanded, and negative values mean it has scrolled up.
     */
    public static AppBarLayout appBarLayout;
    // 当前头部偏移
    public static int verticalOffset = 0;


    public static LinearLayout getFloatBtnNumContainer() {
        return floatBtnNumContainer;
    }

    public static RelativeLayout getFloatBtnContainer() {
        return floatBtnContainer;
    }

    public static LinearLayout getFloatBtnToTopContainer() {
        return floatBtnToTopContainer;
    }

    /**
     * 实例化方法
     */
    public static IndexNineNewFragment newInstance(String tag) {

        // The tag is stored in the arguments bundle under the key "tag", so it survives the
        // fragment being re-created.
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 重写加载子fragment方法来预加载数据
     */
    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set at the end of initChildView, and the
        // visibility flag comes from the base class.
        if (isVisibleToUser && isPrepared) {
            try {
                // A non-null pager adapter skips the request, so loading only runs while the pager
                // has no adapter; any exception is caught and dropped, which leaves the page
                // unloaded.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 创建布局
     */
    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化 presenter
     */
    @Override
    public void initPresenter() {
        // The presenter must exist before lazyLoad or onRefresh call into it.
        presenter = new IndexNineNewPresenterImpl(this);
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getPagerManager() {
        // Uses the child fragment manager, so the pager's pages are nested in this fragment and
        // follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * 子fragment加载布局以及控件
     */
    @Override
    protected void initChildView() {

        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        customTabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(
                14.0F, 14.0F);

        customTabLayout.setScrollOffset(5);

        // 设置刷新事件监听
        swipeToLoadLayout.setOnRefreshListener(this);

        // Pull-to-refresh starts disabled; only the offset listener below turns it on.
        swipeToLoadLayout.setRefreshEnabled(false);

        // 悬浮按钮
        floatBtnContainer = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumContainer = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopContainer = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnCurrentNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalNum = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

                // For example, an offset of 0 enables refresh, while -40 (header scrolled up)
                // disables it, so a pull inside the list is not taken as a refresh.
                verticalOffset = offset;

                // 头部完全展开时才允许下拉刷新
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // 标记挂载完成
        isPrepared = true;

        // Runs the load check as soon as setup ends, because the page may already be visible by
        // then.
        lazyLoad();
    }


    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {

        return swipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }


    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 设置统计页面名称和子类名称
     */
    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();

        // 统计页面名称和子类名称
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "九块九");
        // These are two separate statistics calls: StatAgent gets the class simple name joined to
        // a fixed label by an underscore, and PageStatUtil records its own label.
        PageStatUtil.recordPage(getContext(), "9块9");
    }

    /**
     * 结束页面统计
     */
    @Override
    protected void onFragmentStop() {
        super.onFragmentStop();

        // The end event is sent only while isCurrentVisible is true, so a stop while the page is
        // hidden sends none.
        if (isCurrentVisible) {
            StatAgent.onPageEnd();
        }
    }

    /**
     * fragment销毁，释放ButterKnife绑定资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    /**
     * 非返回键时返回 true
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; event is not read, so both key down and key up
        // count as the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

}
