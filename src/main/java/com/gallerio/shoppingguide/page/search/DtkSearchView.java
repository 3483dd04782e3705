/*
 * Adds to the title-bar view the hot, category and history word blocks (each a LinearLayout around
 * a TagFlowLayout of tags), the clear-history button, the host intent, and the suggestion panel
 * with its list.
 */
package com.gallerio.shoppingguide.page.search;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

/** The search page with word lists, as its presenter sees it. */
public interface DtkSearchView extends AllSearchView {

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    Intent getHostIntent();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();
}
