/*
 * Runs the home tab, which has a title bar with search and footprint entries, a category tab strip
 * above a pager, a pop-up grid for picking a category, a floating button area and an error/reload
 * area. inflateViews stores many views in static fields, ButterKnife fills the annotated fields in
 * onCreateView, and initViews wires the clicks and starts the presenter's page, refresh, keyword
 * and float-ad loading. The static fields and methods let other classes reach the pager, float
 * button views and pop-up without an instance, so they always refer to whichever instance inflated
 * last. popState and toggleTodayPop keep the pop-up's open or closed flag in step with its
 * animations.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.common.cache.CategoryStore;
import com.gallerio.shoppingguide.model.db.Today_Classify;
import com.gallerio.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;
import com.gallerio.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.ui.widget.DragFloatView;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.ui.widget.MyGridView;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gallerio.shoppingguide.util.common.DimenUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    //标题
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;// 搜索
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;// 搜索关键词
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;// 足迹
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;// 展开分类弹窗
    /**
     * Static and reassigned on each inflateViews, so static callers such as showPushedCategory use
     * the pager of the most recently inflated fragment.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout linearTitleTodayNew;
    public static boolean popShown = false;// 标记是否跳转到推送的分类
    // 今日上新-顶部
    private CustomTabLayout tabLayout;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    //加载
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    ///////////////////////////////////////////////////////////////////////////
    // 悬浮窗口
    ///////////////////////////////////////////////////////////////////////////
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    /**
     * Static and replaced on each initPresenter call. It is null until then, and both refreshData
     * and initViews dereference it.
     */
    private static HomeDataHolder presenter;
    //--今日上新-弹出层
    private static LinearLayout layoutTodayPop;// 弹出层
    private static ImageView imgTodayDeploy;// 展开按钮
    private static MyGridView gridTodayDeployPop;// 弹出层列表
    private static Animation popAnim;
    private static Animation popDismissAnim;
    private static Animation rotateDeployAnim;// 展开按钮旋转动画
    private static TextView tvTodayChoseType;// 当前类型指示
    private static View viewPopClose;// 关闭按钮
    /**
     * Set to 1 when toggleTodayPop opens the pop-up and to 0 as soon as closing starts, before the
     * dismiss animation ends. initViews resets it to 0, and the deploy click handler reads it to
     * choose between opening and closing.
     */
    private static int popState;
    // 浮动按钮
    private static TextView tvFloatBtnNumCurrent,// 当前位置
    tvFloatBtnNumTotal;// 数量
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum, linearFloatToTop;
    private static View viewCutLine;

    /**
     * These static getters return views found in inflateViews, and they give null before the first
     * inflation.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    public static void refreshData() {
        presenter.refresh();
    }

    /**
     * Acts only when the pop-up layout exists and the activity flagged a push launch. It closes
     * the pop-up, searches for the category whose cid matches CategoryStore's current cid, and
     * smooth-scrolls the pager there. It clears fromPush afterwards, so each push is handled once.
     */
    public static void showPushedCategory() {
        popShown = (layoutTodayPop != null && IndexActivity.fromPush);
        if (popShown) {
            toggleTodayPop(false);
            int currentPage = 0;
            List<Today_Classify> todayClassifyList = HomeDataHolder.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + todayClassifyList.size());
            if (null != todayClassifyList && todayClassifyList.size() > 0) {
                String currentCid = CategoryStore.getCurrentCid();
                // The loop keeps the last match and falls back to page 0. For example, cids 3, 7,
                // 9 with current cid "7" give page 1, while no match stays on page 0.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    // The int cid becomes a string through concatenation so it can be compared
                    // with the stored string cid.
                    String cid = todayClassifyList.get(i).getCid() + "";
                    if (cid.equals(currentCid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop-up before paging. The position is used directly as the pager index.
     */
    private void selectPage(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }


    /**
     * Returns true when the key is treated as handled. A back press while the pop-up is shown
     * closes it and returns true, and a back press with the pop-up hidden returns false so the
     * caller can handle back. Any other key code also returns true. layoutTodayPop must already be
     * set by inflateViews.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutTodayPop.isShown()) {
                    toggleTodayPop(false);
                } else {
                    result = false;
                }
                break;
        }
        return result;
    }

    /**
     * Has the presenter fill the category grid first. A tapped grid position then maps straight to
     * the pager page with the same index, and the floating button is hidden.
     */
    private void initTodayPop() {
        presenter.initTodayClassifyGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    //点击事件
    private void openSearch() {
        // Both title actions log a stat event and close the pop-up before they navigate. Search
        // goes through the presenter, and the footprint action starts BrowseGoodsActivity.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    private void openFootprint() {
        StatAgent.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        Intent intentFootPrint = new Intent(getAppContext(), BrowseGoodsActivity.class);
        activity.startActivity(intentFootPrint);
    }

    /**
     * Stores the tag under the "tag" argument key. Fragment arguments survive re-creation by the
     * framework, unlike constructor parameters.
     */
    public static IndexHomeFragment newInstance(String tag) {

        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 打开搜索
            case R.id.linear_title_search_bac:
                openSearch();
                break;
            // 打开足迹
            case R.id.linear_title_foot:
                openFootprint();
                break;
            default:
                break;
        }
    }

    /**
     * Opening plays the deploy button's forward rotation and the grid's show animation, shows the
     * layout and chosen-type label, and hides the floating button. Closing does nothing unless the
     * layout is shown. It then plays the reverse rotation and the grid's dismiss animation and
     * sets popState to 0 straight away. All these static views and the activity must already be
     * set.
     */
    private static void toggleTodayPop(boolean open) {
        if (open) {
            rotateDeployAnim.reset();
            rotateDeployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateDeployAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            if (layoutTodayPop.isShown()) {
                rotateDeployAnim.reset();
                rotateDeployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateDeployAnim);
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);
                popDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout is hidden in onAnimationEnd instead of right away, so the grid's
                // dismiss animation can play before its container disappears. Hiding it also makes
                // the close view clickable again.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                popState = 0;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        presenter = new HomeDataHolder(this);
    }

    @Override
    protected void onPreLoad() {
    }

    /**
     * Starts page stats and records the page, then tells a registered listener that the tab is
     * visible. onInvisible reports false to the listener every time, but it sends the stat page
     * end only when preLoaded is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
        com.gallerio.shoppingguide.util.PageStatUtil.recordPage(getAppContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onTabVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onTabVisibilityChanged(false);
        }
        if (preLoaded) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayDeployGrid() {
        return gridTodayDeployPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");

        return rootView;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    /**
     * Inflates the custom tab strip into the tab frame and keeps it in tabLayout, which
     * getTabLayout returns. It then starts the presenter work and wires the listeners. It relies
     * on the presenter from initPresenter, the static views from inflateViews and the bound
     * fields. The tab strip gets a negative scroll offset of 28 dp converted to pixels.
     */
    @Override
    protected void initViews() {
        tab.addView(LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        int scrollOffset = -DimenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        presenter.initPage();
        presenter.refresh();
        presenter.loadSearchKeyword();
        presenter.loadFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        // The choice depends on popState. At 0 it fills the grid and opens the pop-up. At 1 it
        // closes the pop-up and makes the pager unfocusable. Loading rotateDeployAnim here first
        // also gives toggleTodayPop a non-null animation to reset.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateDeployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateDeployAnim);
                if (popState == 0) {
                    initTodayPop();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // When onPageSelected receives 0, the pick tab uses color_goods_detail_name_lab. Any
            // other position gives color_big_title.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivityContext().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivityContext().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before selecting page 0, which is the
                // page whose selection gives the pick tab its distinct colour.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Builds the root layout and stores the pager, pop-up, float button and cut-line views in
     * static fields, replacing any that an earlier instance set. The static methods and getters
     * read these views afterwards.
     */
    @Override
    protected void inflateViews(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        // 浮动按钮
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);

        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment getParentHost() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * After unbinding, it resets the stored current cid to "-1" and clears popShown. The static
     * view fields keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        CategoryStore.setCurrentCid("-1");
        popShown = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    //-------------------------------------------------------------
    // 切换 Tab 可见性监听
    //-------------------------------------------------------------

    public static interface VisibilityListener {
        void onTabVisibilityChanged(boolean visible);
    }

    private IndexHomeFragment.VisibilityListener visibilityListener;


}
