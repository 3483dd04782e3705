package com.gallerio.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.util.common.DimenUtil;

import java.util.List;

/**
 * The order-by bar over a goods list: one entry per order the API offers, the chosen one
 * highlighted; tapping another entry reports its sort key to the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    /** One order as the API lists it: its sort key and its name. */
    public static class Order {
        private String sort;
        private String name;
    }

    /** Told the sort key of the order the user chose. */
    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    private int selected;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    /** Shows these orders, the one with sort key selectedSort chosen (the first when none matches). */
    public void setOrders(List<Order> orders, String selectedSort) {
        selected = 0;
        removeAllViews();
        for (int i = 0; i < orders.size(); i++) {
            final Order order = orders.get(i);
            if (order.sort.equals(selectedSort)) {
                selected = i;
            }
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(order.name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, DimenUtil.dp2px(10), 0, DimenUtil.dp2px(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selected) {
                        select(position);
                        listener.onOrderChange(order.sort);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(selected);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }
}
