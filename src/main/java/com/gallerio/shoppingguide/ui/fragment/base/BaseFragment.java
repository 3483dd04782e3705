package com.gallerio.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the list and search pages shown inside a pager. The presenter is made in onCreate
 * (initPresenter or createPresenter). onCreateView lets the page inflate rootView (initRootView
 * or inflateLayout) and binds it; once the page's own onCreateView has returned, initView and
 * initViews run. The page is visible while its user-visible hint is set and it is resumed:
 * becoming visible sets the visibility flags, calls onVisible (which runs loadData, lazyLoad and
 * loadDataIfReady), onShown and onResumeFragment, then marks the page started; becoming invisible
 * calls onInvisible, onHidden, onPauseFragment and onLazyReset while the flags still say visible
 * and started, then clears them.
 */
public abstract class BaseFragment extends VisibleFragment {

    protected Activity activity;
    protected Activity baseActivity;
    protected View rootView;

    // visible now (each page reads its own name)
    protected boolean isVisibleToUser;
    protected boolean isFragmentVisible;
    protected boolean userVisible;
    // views ready
    protected boolean isViewInitialized;
    protected boolean viewCreated;
    // page start reported
    protected boolean isPageStarted;
    protected boolean pageStarted;


    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void loadDataIfReady() {
    }

    protected void onVisible() {
        loadData();
        lazyLoad();
        loadDataIfReady();
    }

    protected void onInvisible() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    protected void onLazyReset() {
    }

    public void onResumeFragment() {
    }

    protected void onPauseFragment() {
    }

    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        baseActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        initRootView(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
    }

    @Override
    protected void onShownChanged(boolean show) {
        if (show) {
            isVisibleToUser = isFragmentVisible = userVisible = true;
            onVisible();
            onShown();
            onResumeFragment();
            isPageStarted = pageStarted = true;
        } else {
            onInvisible();
            onHidden();
            onPauseFragment();
            onLazyReset();
            isVisibleToUser = isFragmentVisible = userVisible = false;
            isPageStarted = pageStarted = false;
        }
    }
}
