/*
 * Declares what a recycler-based page exposes: its host activity, the recycler with its grid
 * layout manager, the swipe-to-load container, the top, sort and filter layouts, two sort labels
 * and a cut line.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface RecyclerPageView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getTopLayout();

    LinearLayout getSortLayout();

    TextView getTvSortOne();

    TextView getTvSortTwo();

    LinearLayout getFilterLayout();

    View getCutLine();

    GridLayoutManager getGridLayoutManager();

}
