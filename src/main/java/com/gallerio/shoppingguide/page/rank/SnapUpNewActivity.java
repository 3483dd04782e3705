/*
 * Hosts the snap-up ranking screen: a back button, a custom tab layout and a view pager, which
 * SnapUpPresenterImpl reaches through the SnapUpActivityView getters. initViews inflates the tab
 * layout into the tab container, reads the title extra and then starts presenter.load. onCreate
 * stores the pager and the float button views in static fields. SnapUpListFragment reads those
 * fields through the static getters, so they hold the views of whichever instance last ran
 * onCreate.
 */
package com.gallerio.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.rank.presenter.SnapUpPresenter;
import com.gallerio.shoppingguide.page.rank.presenter.SnapUpPresenterImpl;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.gallerio.shoppingguide.util.PageStatUtil;

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView{

  /**
   * Public and static so code outside the activity can reach the pager; it is assigned in onCreate
   * after super.onCreate returns.
   */
  public static HackyViewPager viewPager;
  private CustomTabLayout tabLayout;
  private SnapUpPresenter presenter;
  @Bind(R.id.linear_snap_up_back) LinearLayout linear_snap_up_back;
  @Bind(R.id.tv_snap_up_new_title) TextView tv_snap_up_new_title;
  @Bind(R.id.img_snap_up_new_title) ImageView img_snap_up_new_title;
  @Bind(R.id.tab) FrameLayout tab;

  /**
   * Kept static so SnapUpListFragment can read these views without a reference to this activity;
   * they keep pointing at the last created activity's views.
   */
  private static TextView currentNumText;
  private static TextView totalNumText;
  private static LinearLayout floatNumLayout;
  private static LinearLayout floatToTopLayout;
  private static RelativeLayout floatButton;

  public static RelativeLayout getFloatButton() {
    return floatButton;
  }

  public static LinearLayout getFloatNumLayout() {
    return floatNumLayout;
  }

  public static TextView getCurrentNumText() {
    return currentNumText;
  }

  public static TextView getTotalNumText() {
    return totalNumText;
  }

  public static LinearLayout getFloatToTopLayout() {
    return floatToTopLayout;
  }

  /**
   * Replaced in initViews by the "intent_title" extra, which is null if the starting intent lacks
   * it.
   */
  private String title="Title";

  @Override public BaseActivity getActivity() {
    return this;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_snap_up_new;
  }

  @Override public void initPresenter() {
    presenter = new SnapUpPresenterImpl(this);
  }

  @Override public void initViews(Bundle savedInstanceState) {
    tab.addView(LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
    // The tab layout lives inside the view inflated on the line above, so it is looked up under
    // the tab container.
    tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
    tabLayout.setTabTextSize(15f, 15f);
    title = intent.getStringExtra("intent_title");
    presenter.load();
    // The activity itself handles the click; onClick sends the back button's id to onBack.
    linear_snap_up_back.setOnClickListener(this);
  }

  @Override public HackyViewPager getViewPager() {
    return viewPager;
  }

  @Override public CustomTabLayout getTabLayout() {
    return tabLayout;
  }

  @Override protected void initData() {
  }

  @Override protected void initListener() {

  }

  public void onBack() {
    finish();
  }

  @Override public void onClick(View view) {
    // Only the back button registers this listener in the code here, so any other id falls to
    // default and does nothing.
    switch (view.getId()){
      case R.id.linear_snap_up_back:
        onBack();
        break;
      default:break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewPager = (HackyViewPager) findViewById(R.id.viewpager);
    currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
    totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
    floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
    floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
    floatButton = (RelativeLayout) findViewById(R.id.relative_float_btn);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    // Records the visit under the same page name the list fragment uses in onVisible.
    PageStatUtil.recordPage(getApplicationContext(), "榜单");
  }
}
