/*
 * Lets the favourites presenter reach each widget of the page without knowing the screen class:
 * the manage switch, the all and invalid select groups with their counts, the delete bar, and the
 * loading, error and not-signed-in layouts.
 */
package com.gallerio.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites page as its presenter sees it: the widgets the presenter fills and listens to.
 */
public interface CollectView {

    /**
     * The presenter reads this once in initData and uses it as the context for the adapter, the
     * list layout, the request parameters and the login screen.
     */
    Activity getAttachedActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracket1Text();

    TextView getCollectAllNumText();

    TextView getCollectAllBracket2Text();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getCollectInvalidCheckBox();

    TextView getCollectInvalidRemindText();

    TextView getCollectInvalidBracket1Text();

    TextView getCollectInvalidNumText();

    TextView getCollectInvalidBracket2Text();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();
}
