/*
 * Gives a presenter of the 9.9 page what it works on: the host activity, a fragment manager for
 * the pager, and the page's views, namely the refresh layout, tabs, indicator, pager, navigation
 * list, and the loading and error-reload panels.
 */
package com.gallerio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the 9.9 page's presenter reaches of the page.
 */
public interface IndexNineNewView {

    Activity getHostActivity();

    FragmentManager getPagerManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    CustomTabLayout getCustomTabLayout();

    FrameLayout getIndicatorBase();

    ViewPager getViewPager();

    RecyclerView getRecyclerNavigation();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();
}
