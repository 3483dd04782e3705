/*
 * Supplies the super category pager with one CategoryLevel2Fragment per page entry and builds a
 * new fragment each time the pager asks for a position. As a state adapter, it can drop off-screen
 * fragments and keep only their saved state.
 */
package com.gallerio.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.gallerio.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.gallerio.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * The pages of the super category pager: one CategoryLevel2Fragment per top category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> categoryLevel2Bases;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> categoryLevel2Bases) {
        super(fm);
        this.categoryLevel2Bases = categoryLevel2Bases;
    }

    /** Shows these pages instead of the current ones. */
    public void setData(List<CategoryLevel2Base> categoryLevel2Bases) {
        this.categoryLevel2Bases = categoryLevel2Bases;
        // Together with getItemPosition below, this notify drops every current page and rebuilds
        // them from the new list.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(categoryLevel2Bases.get(position));
    }

    @Override
    public int getCount() {
        return categoryLevel2Bases.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing fragment stale on each notifyDataSetChanged, so no
        // page keeps showing an old category.
        return POSITION_NONE;
    }
}
