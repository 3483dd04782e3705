/*
 * Shows the user's favorites list as a child page and hands each widget it binds to a presenter
 * that does the loading and list handling. ButterKnife fills the view fields in onCreateView;
 * initView then wires pull-to-refresh, sets the title and asks the presenter to initialise and
 * load. Each time the page turns visible it reloads, checks login once per instance and records a
 * page visit. The presenter reaches widgets only through the CollectView getters, which return the
 * bound fields directly, so they hold views only between onCreateView and onDestroyView.
 */
package com.gallerio.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.favorite.CollectView;
import com.gallerio.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.gallerio.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.gallerio.shoppingguide.page.personal.login.UserLoginActivity;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.common.LoginChecker;
import helper.state.PageStateHelper;

/**
 * 首页 Fragment
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, CollectView {
    /*头部*/
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /*
    * 收藏
    * */
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    //无效基
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    //无效选择基
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    //无效复选框
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    //无效提示
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    //无效括号（
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    //无效数量
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    //无效括号）
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    //全部基
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    //全部选择
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    //删除
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /*收藏 逻辑部分*/
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /* 刷新加载器 */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /*悬浮按钮*/
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    /*悬浮按钮的显示数*/
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    /*悬浮按钮的当前页码*/
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    /*悬浮按钮的总页码*/
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    /*悬浮按钮文字*/
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    /*错误要重新加载的提醒布局*/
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /*
   * 未登陆view
   * */
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Starts as a placeholder and is replaced in initView; onVisible records whichever value is
     * current, so a visit recorded before initView runs carries the placeholder.
     */
    private String title = "Title";
    /*是否已检验过登陆*/
    private boolean loginChecked = false;
    /**
     * Created afresh each time createRootView inflates the layout, and protected so subclasses can
     * reach it.
     */
    protected PageStateHelper pageStateHelper;
    /**
     * Assigned only in initPresenter; initView, onVisible and onRefresh all dereference it, so
     * initPresenter must run before any of them or they throw NullPointerException.
     */
    private CollectPresenter presenter;

    /**
     * 检验是否登陆
     */
    private void checkLogin() {
        // The flag is set on both branches and never cleared, so the login screen opens at most
        // once per fragment instance, even if the user comes back without logging in.
        if (!loginChecked) {
            /*还未判断用户是否登陆*/
            if (!LoginChecker.isLoggedIn(getAppContext())) {
                /*还未登录*/
                Intent intent = new Intent(getHostActivity(), UserLoginActivity.class);
                // Started with startActivity on the host activity, so no result is delivered back
                // to this fragment.
                getHostActivity().startActivity(intent);
                /*更改请求标志位*/
                loginChecked = true;
            } else {
                /*已经登陆*/
                /*更改请求标志位*/
                loginChecked = true;
            }
        }
    }

    /**
     * 获取实例
     *
     * @param tag 标签
     * @return 实例
     */
    public static IndexCollectFragment newInstance(String tag) {
        IndexCollectFragment fragment = new IndexCollectFragment();
        Bundle args = new Bundle();
        // Passing the tag through setArguments rather than a constructor keeps it when the system
        // recreates the fragment with its no-argument constructor.
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the other CollectView getters, this returns the live bound field, which is null before
     * binding and after onDestroyView.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public TextView getCollectInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    /**
     * Builds a presenter that holds this fragment as its CollectView; calling it again replaces
     * the previous presenter.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public TextView getCollectAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    /**
     * 初始化
     */
    @Override
    protected void lazyLoad() {
        // Returns early unless both flags are already set; isViewCreated becomes true in initView,
        // while isPrepared is inherited from the base class.
        if (!isPrepared || !isViewCreated) {
            return;
        }
        try {
            isPrepared = true;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    /**
     * 显示的时候请求获取数据
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Three steps run on each visible transition: a reload with the same code pull-to-refresh
        // uses, the one-time login check, and a page-visit record under the current title.
        if (isVisibleToUser) {
            //请求数据加载
            presenter.loadData(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            //检查登陆
            checkLogin();
            //保存访问页面数据
            PageStatUtil.recordPage(getAppContext(), title);
        }
    }

    @Override
    public TextView getCollectAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding searches the view returned by super.onCreateView, so it must come after that
        // call; the @Bind fields stay null until this line runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // initView dereferences mSwipeToLoadLayout and tvGoodsListTitle, so it relies on the
        // binding done in onCreateView having already happened.
        isViewCreated = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        // initData runs before the first loadData so the presenter's state is set up before any
        // request; this first load passes a different code from the refresh and visible paths.
        presenter.initData();
        //初始化第一次默认加载数据
        presenter.loadData(70002);
        // lazyLoad is called last, after isViewCreated was set at the top of this method, so its
        // check on that flag can pass.
        lazyLoad();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the container only supplies layout parameters; the
        // root is stored in the inherited rootView field.
        rootView = inflater
                .inflate(R.layout.fragment_index_collect, mContainer, false);
        pageStateHelper = new PageStateHelper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field after the base class tears down the view, so the fragment keeps
        // no destroyed views and the getters return null from here on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Registered in initView; reloads through the presenter with the same code used when the
        // page turns visible.
        presenter.loadData(70001);
    }

    @Override
    public Activity getAttachedActivity() {
        // Returns the base class's host activity, the same one checkLogin uses to launch the login
        // screen.
        return getHostActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public CheckBox getCollectInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getCollectInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }
}
