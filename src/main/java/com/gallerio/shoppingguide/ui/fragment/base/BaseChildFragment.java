package com.gallerio.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index pages. The presenter is made in onCreate. onCreateView lets the page inflate
 * its root (inflateViews, initRootView, createRootView or inflateContentView, whichever it
 * overrides, into rootView, mRootView or contentView) and binds it; once the page's own
 * onCreateView has returned, the view-setup hooks run (initViews, initView, initChildView,
 * initListeners). The page is visible while its user-visible hint is set and it is resumed:
 * becoming visible sets the visibility flags and calls onVisible (which runs onFirstVisible and
 * onPreLoad the first time, then onFragmentStart, lazyLoad and loadDataIfReady); becoming
 * invisible calls onInvisible (onFragmentStop) while the flags still say visible, then clears them.
 */
public abstract class BaseChildFragment extends VisibleFragment {

    /** Static: IndexHomeFragment's static methods read it. */
    protected static Activity activity;
    protected Activity mActivity;

    protected View rootView;
    protected View mRootView;
    protected View contentView;

    // visible now (each page reads its own name)
    protected boolean isVisible;
    protected boolean isVisibleToUser;
    protected boolean visible;
    protected boolean isCurrentVisible;
    // views ready
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean viewCreated;
    // done once
    protected boolean dataLoaded;
    protected boolean preLoaded;
    protected boolean isStatStarted;

    private boolean firstVisible = true;

    public void initPresenter() {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initChildView() {
    }

    protected void initListeners() {
    }

    protected void onFirstVisible() {
    }

    protected void onPreLoad() {
    }

    protected void lazyLoad() {
    }

    protected void loadDataIfReady() {
    }

    protected void onFragmentStart() {
    }

    protected void onFragmentStop() {
    }

    protected void onVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
            onPreLoad();
            preLoaded = true;
        }
        isStatStarted = true;
        onFragmentStart();
        lazyLoad();
        loadDataIfReady();
    }

    protected void onInvisible() {
        onFragmentStop();
    }

    public Activity getHostActivity() {
        return mActivity;
    }

    protected Context getAppContext() {
        return mActivity.getApplicationContext();
    }

    protected Context getActivityContext() {
        return mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        activity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = mRootView = contentView = null;
        inflateViews(inflater, container, savedInstanceState);
        initRootView(inflater, container, savedInstanceState);
        createRootView(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        View root = rootView != null ? rootView : mRootView != null ? mRootView : contentView;
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initView();
        initChildView();
        initListeners();
    }

    @Override
    protected void onShownChanged(boolean show) {
        if (show) {
            isVisible = isVisibleToUser = visible = isCurrentVisible = true;
            onVisible();
        } else {
            onInvisible();
            isVisible = isVisibleToUser = visible = isCurrentVisible = false;
        }
    }
}
