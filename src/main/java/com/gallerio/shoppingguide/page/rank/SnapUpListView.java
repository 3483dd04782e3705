/*
 * Lists what a snap-up list page gives its presenter: the recycler view and its layout manager,
 * the float button and counters, the loading, error and empty containers, the refresh layout, the
 * host activity and the category id.
 */
package com.gallerio.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gallerio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface SnapUpListView {
  LinearLayoutManager getLayoutManager();
  RelativeLayout getFloatButton();
  TextView getCurrentNumText();
  TextView getTotalNumText();
  Activity getAttachedActivity();
  BetterRecyclerView getRecyclerView();
  int getCid();
  SwipeToLoadLayout getSwipeToLoadLayout();
  RelativeLayout getEmptyBaseLayout();
  LinearLayout getFloatNumLayout();
  LinearLayout getFloatToTopLayout();
  LinearLayout getErrorReloadLayout();
  LinearLayout getLoadingLayout();
  Button getErrorReloadButton();
}
