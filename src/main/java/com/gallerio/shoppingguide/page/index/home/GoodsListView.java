/*
 * Declares what a goods list page must hand out: its host activity, a page tag, the recycler with
 * its grid layout manager, the swipe-to-load container, the top, tab-bar, head, sort and filter
 * layouts, two sort labels, an order-by widget, a reload button and a cut line. A caller can then
 * drive the page through these getters without knowing its layout.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gallerio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.gallerio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getPageTag();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getTopLayout();

    LinearLayout getTabBarLayout();

    TextView getTvSortOne();

    TextView getTvSortTwo();

    LinearLayout getSortLayout();

    LinearLayout getFilterLayout();

    LinearLayout getHeadLayout();

    GoodsListOrderByView getOrderByView();

    Button getReloadButton();

    View getCutLine();

}
