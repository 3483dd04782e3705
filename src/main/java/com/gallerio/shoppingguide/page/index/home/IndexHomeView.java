/*
 * Lists the views and hosts that the home fragment exposes: the category pop-up grid, search
 * keyword text, floating image and drag container, cut-line indicator, host activity and fragment,
 * pager, tab strip, and the error-reload and float-close layouts.
 */
package com.gallerio.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerio.shoppingguide.ui.widget.DragFloatView;
import com.gallerio.shoppingguide.ui.widget.HackyViewPager;
import com.gallerio.shoppingguide.ui.widget.MyGridView;
import com.gallerio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    MyGridView getTodayDeployGrid();

    TextView getSearchKeywordView();

    ImageView getFloatImage();

    DragFloatView getDragFloatView();

    View getCutLineIndicator();

    Activity getHostActivity();

    Fragment getParentHost();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
