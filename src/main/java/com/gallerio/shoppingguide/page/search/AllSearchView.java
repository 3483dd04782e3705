package com.gallerio.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerio.shoppingguide.ui.widget.CleanableEditText;

/** A search page's title bar as its presenter sees it. */
public interface AllSearchView {

    Activity getHostActivity();

    CleanableEditText getKeywordEditText();

    LinearLayout getHistoryBackLayout();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();
}
