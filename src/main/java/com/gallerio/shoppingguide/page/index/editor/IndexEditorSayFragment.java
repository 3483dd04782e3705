/*
 * Shows a web page as a child fragment with pull-to-refresh, leaving page loading to
 * EditorSayPresenterImpl, which reaches the widgets through the EditorSayView getters.
 * initRootView inflates the layout and looks up the web view by hand, then initView sets the
 * title, registers the refresh listener and has the presenter set up and load the page. Becoming
 * visible or hidden reports page start or end to two analytics services and resumes or pauses the
 * web view. onDestroyView unbinds the views and destroys the web view.
 */
package com.gallerio.shoppingguide.page.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.index.editor.presenter.EditorSayPresenter;
import com.gallerio.shoppingguide.page.index.editor.presenter.EditorSayPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

/**
 * 主页小编说Fragment
 */
public class IndexEditorSayFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, EditorSayView {

    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // web
    AdvancedWebView webView;
    // 网络异常提醒
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private EditorSayPresenter presenter;

    @Override
    public void initPresenter() {
        // initView calls the presenter, so this must have run before initView.
        presenter = new EditorSayPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && !isPrepared) {
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name matches the one given to onPageEnd in onInvisible, which pairs the two
        // calls.
        StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
        StatAgent.onPageStart(getClass().getSimpleName() + "_小编说");
        // webView is null before initRootView runs and after onDestroyView clears it.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // An exception from the calls below is only logged, so hiding the page does not throw.
        try {
            StatService.onPageEnd(getActivity(), "小编说");
            StatAgent.onPageEnd();
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.log("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Uses the bound title and refresh layout, so the views must already be bound when this
        // runs.
        tvWebTitle.setText("小编说");
        /* 刷新监听 */
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.initWebView();
        presenter.loadWebPage();
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        /* web */
        webView = (AdvancedWebView) mRootView.findViewById(R.id.swipe_target);
        /* fragment是否准备完成 */
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and the WebView is destroyed and dropped.
        ButterKnife.unbind(this);
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onRefresh() {
        // Runs on a pull because initView registered this fragment as the refresh listener.
        presenter.refreshWebPage();
    }

    /**
     * Returns the WebView of this fragment's current layout.
     */
    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public Activity getHostActivity() {
        // mActivity comes from BaseChildFragment and is handed out as is.
        return mActivity;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        // This class sets no listener on the button itself.
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
