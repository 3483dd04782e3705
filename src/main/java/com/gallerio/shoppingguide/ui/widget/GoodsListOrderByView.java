package com.gallerio.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.util.common.DimenUtil;

import java.util.ArrayList;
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

        public String getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }
    }

    /** Told the sort key of the order the user chose. */
    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    private final List<Order> orders = new ArrayList<>();
    private int selected;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    /** Shows these orders, the one with sort key selectedSort chosen (the first when none matches). */
    public void setOrders(List<Order> list, String selectedSort) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
        selected = 0;
        removeAllViews();
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getSort().equals(selectedSort)) {
                selected = i;
            }
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(orders.get(i).getName());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(0, DimenUtil.dp2px(10), 0, DimenUtil.dp2px(10));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selected) {
                        select(position);
                        if (listener != null) {
                            listener.onOrderChange(orders.get(position).getSort());
                        }
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(selected);
    }

    public int getOrderCount() {
        return orders.size();
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
        }
    }
}
