/*
 * Declares what the snap-up activity offers to SnapUpPresenterImpl: the activity itself, its view
 * pager and its tab layout.
 */
package com.gallerio.shoppingguide.page.rank;

import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {

  BaseActivity getActivity();
  HackyViewPager getViewPager();
  CustomTabLayout getTabLayout();
}
