package com.gallerio.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;

/**
 * One tab of VerticalTabLayout: its title, marked (white, red text) while selected.
 */
public class TabItem extends TextView {

    private boolean checked;

    public TabItem(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setChecked(false);
    }

    public String getTitle() {
        return getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(ContextCompat.getColor(getContext(), checked
                ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        setBackgroundColor(ContextCompat.getColor(getContext(), checked
                ? R.color.color_white : R.color.color_page_bac));
        setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
