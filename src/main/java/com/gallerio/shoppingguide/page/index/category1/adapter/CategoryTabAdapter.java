/*
 * Turns a list of top categories into TabItems for VerticalTabLayout, one per entry in list order,
 * each labelled with its title.
 */
package com.gallerio.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.gallerio.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout.TabItem;
import com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * Makes the vertical tabs of the super category page: one per top category, with its title.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final FragmentActivity activity;
    private final List<CategoryLevel1> categoryLevel1List;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> categoryLevel1List) {
        this.activity = activity;
        this.categoryLevel1List = categoryLevel1List;
    }

    @Override
    public int getCount() {
        return categoryLevel1List.size();
    }

    @Override
    public TabItem getTab(int position) {
        // A new tab is built on every call; VerticalTabLayout.setTabAdapter asks once per position
        // and keeps the tab it gets.
        return new TabItem(activity, categoryLevel1List.get(position).getTitle());
    }
}
