package com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling list of tabs (TabItem) made by a TabAdapter, one of them selected. A tap
 * selects a tab; listeners hear of every selection.
 */
public class VerticalTabLayout extends ScrollView {

    /** Makes the tabs. */
    public interface TabAdapter {
        int getCount();

        TabItem getTab(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab, int position);

        void onTabReselected(TabItem tab, int position);
    }

    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selectedPosition;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer);
    }

    /** Height of each tab in pixels, for the tabs made from now on. */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /** Replaces the tabs with the adapter's; the first one is marked. */
    public void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabItem tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        markSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Marks the tab at position, scrolls it into view and tells the listeners. */
    public void setTabSelected(int position) {
        boolean reselected = position == selectedPosition;
        markSelected(position);
        TabItem tab = getTabAt(position);
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public TabItem getTabAt(int position) {
        return (TabItem) tabContainer.getChildAt(position);
    }

    private void markSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setSelected(i == position);
        }
    }
}
