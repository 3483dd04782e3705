/*
 * Draws one centred tab title whose text and background colours follow its selected state, through
 * an override of setSelected.
 */
package com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;

/**
 * One tab of VerticalTabLayout: its title, marked (white, red text) while selected.
 */
public class TabItem extends TextView {

    public TabItem(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        // Applies the unselected colours at once; without this call a new tab keeps the plain
        // TextView look until it is first selected.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Uses the same two text colours as IndexActivity's bottom bar.
        setTextColor(ContextCompat.getColor(getContext(), selected
                ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        setBackgroundColor(ContextCompat.getColor(getContext(), selected
                ? R.color.color_white : R.color.color_page_bac));
    }
}
