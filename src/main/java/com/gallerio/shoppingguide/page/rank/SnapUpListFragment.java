/*
 * Shows one category's snap-up goods list and acts as the SnapUpListView handed to
 * SnapUpListPresenterImpl. inflateLayout builds the layout and reads the category id, ButterKnife
 * binds the views, and initView sets up a vertical list before calling lazyLoad. lazyLoad fetches
 * data only once the page is both visible and initialized. The getters give the presenter the
 * list, loading, error and empty containers. The float button and counter views come from
 * SnapUpNewActivity's static fields, not from this fragment's layout.
 */
package com.gallerio.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.gallerio.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.gallerio.shoppingguide.ui.fragment.base.BaseFragment;
import com.gallerio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.gallerio.shoppingguide.util.PageStatUtil;
import com.gallerio.shoppingguide.util.common.LogUtil;
import com.gallerio.shoppingguide.util.recycler.FloatButtonHelper;
import com.gallerio.shoppingguide.util.recycler.SpaceItemDecoration;

public class SnapUpListFragment extends BaseFragment
    implements OnRefreshListener, OnItemClickListener, SnapUpListView{

  @Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList;
  @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;//错误提醒图片
  @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;//错误提醒文字
  @Bind(R.id.btn_error_reload) Button btnErrorReload;//错误重新加载按钮
  @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;//错误提醒图片、文字、重新加载按钮的容器
  @Bind(R.id.linear_loading) LinearLayout linearLoading;//加载效果容器
  @Bind(R.id.relative_empty_base) RelativeLayout relativeEmptyBase;//无数据状态

  private LinearLayoutManager layoutManager;
  private SnapUpListPresenter presenter;

  /**
   * Stays -1 until inflateLayout reads the "cid" argument.
   */
  private int categoryId = -1;//分类Id
  /**
   * Static, so every instance shares it: it holds whatever the last onShown or onHidden call set,
   * from any fragment.
   */
  public static int listVisible = 0; // 0默认 1就是现实

  /**
   * putSerializable stores the int as an Integer, which getInt in inflateLayout reads back.
   */
  public static SnapUpListFragment newInstance(int cateId) {
    Bundle args = new Bundle();
    args.putSerializable("cid", cateId);
    SnapUpListFragment fragment = new SnapUpListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onHidden() {
    super.onHidden();
    listVisible=0;
  }

  @Override public void onShown() {
    super.onShown();
    listVisible=1;
  }

  @Override public void onItemClick(int position) {
  }

  @Override protected void onVisible() {
    super.onVisible();
    if(isVisibleToUser){
      PageStatUtil.recordPage(getContext(), "榜单");
      LogUtil.log("SnapUpListFragment_onVisible---->" + categoryId);
    }
  }

  @Override protected void inflateLayout(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
    // A fragment not created through newInstance has no arguments, and this line would then fail.
    categoryId = getArguments().getInt("cid");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // 绑定ButterKnife
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this call, the getters that return bound fields return null.
    ButterKnife.unbind(this);
  }

  @Override public void initPresenter() {
    // The presenter gets this fragment as its view and reads everything it needs through the
    // getters below.
    presenter = new SnapUpListPresenterImpl(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override protected void initView() {
    recyclerGoodsList.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
    recyclerGoodsList.setLayoutManager(layoutManager);
    recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getHostActivity().getApplicationContext(),
        SpaceItemDecoration.TYPE_VERTICAL, 5));
    // The flag must be set before lazyLoad, which returns early while the view is not initialized.
    isViewInitialized=true;
    lazyLoad();
    mSwipeToLoadLayout.setOnRefreshListener(this);
    // The listener is registered but the pull gesture is off, so onRefresh is not triggered by
    // pulling until refresh is enabled again.
    mSwipeToLoadLayout.setRefreshEnabled(false);
  }

  @Override protected void onLazyReset() {
    super.onLazyReset();
    if(isVisibleToUser){
    }
  }

  @Override protected void lazyLoad() {
    LogUtil.log("IndexDdqListFragment_lazyLoad--isVisible-->" + isFragmentVisible);
    // A no-op unless the fragment is both visible and has its views, so this method can be called
    // at any point without loading twice into a missing view.
    if (!isFragmentVisible || !isViewInitialized) return;
    presenter.setPageIndex(1);
    // No adapter means a first load: clear old data and fetch from page 1. With an adapter, the
    // page index is the number of pages the list holds.
    if (recyclerGoodsList.getAdapter() == null) {
      if (null != baseActivity) {
        presenter.clearData();
        presenter.loadData(70004);
      }
    } else {
      // Ceiling division: with a page size of 20 and 45 items, (45 + 19) / 20 = 3. An empty
      // adapter gives 0.
      presenter.setPageIndex((recyclerGoodsList.getAdapter().getItemCount() + SnapUpListPresenterImpl.PAGE_SIZE - 1) / SnapUpListPresenterImpl.PAGE_SIZE);
    }
    // Hooks the activity's float button to this list's scrolling each time a load gets past the
    // checks.
    FloatButtonHelper.follow(recyclerGoodsList, getFloatButton());
  }

  private int pageOffset = 0;

  @Override public void onRefresh() {
    presenter.loadData(70001);
  }

  @Override public LinearLayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Used only to reach SnapUpNewActivity's static getters, so the views it returns are those
   * stored by the most recent SnapUpNewActivity.onCreate, or null if none has run.
   */
  SnapUpNewActivity activity = new SnapUpNewActivity();
  @Override public RelativeLayout getFloatButton() {
    return activity.getFloatButton();
  }

  @Override public TextView getCurrentNumText() {
    return activity.getCurrentNumText();
  }

  @Override public TextView getTotalNumText() {
    return activity.getTotalNumText();
  }

  @Override public Activity getAttachedActivity() {
    return baseActivity;
  }

  @Override public BetterRecyclerView getRecyclerView() {
    return recyclerGoodsList;
  }

  @Override public int getCid() {
    return categoryId;
  }

  @Override public SwipeToLoadLayout getSwipeToLoadLayout() {
    return mSwipeToLoadLayout;
  }

  @Override public RelativeLayout getEmptyBaseLayout() {
    return relativeEmptyBase;
  }

  @Override public LinearLayout getFloatNumLayout() {
    return activity.getFloatNumLayout();
  }

  @Override public LinearLayout getFloatToTopLayout() {
    return activity.getFloatToTopLayout();
  }

  @Override public LinearLayout getErrorReloadLayout() {
    return linearErrorReload;
  }

  @Override public LinearLayout getLoadingLayout() {
    return linearLoading;
  }

  @Override public Button getErrorReloadButton() {
    return btnErrorReload;
  }
}
