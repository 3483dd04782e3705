package com.gallerio.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The float button over a goods list. It shows once the list is scrolled off its top; while the
 * list moves it shows the last visible position over the number of items, when the list rests
 * its to-top part; tapping the button scrolls the list back to the top. A button shared by the
 * lists of a pager is handed to a list (follow) each time its page is shown.
 */
public class FloatButtonHelper {

    public static void bind(final RecyclerView list, final View button, final View numLayout,
                            final TextView current, final TextView total, final View toTop) {
        if (button == null) {
            return;
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                current.setText(String.valueOf(manager.findLastVisibleItemPosition() + 1));
                total.setText(String.valueOf(count));
                button.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean resting = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(resting ? View.GONE : View.VISIBLE);
                toTop.setVisibility(resting ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Hands the button, shared by the lists of a pager, to the list shown: it shows by that list and scrolls it. */
    public static void follow(final RecyclerView list, final View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                button.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        button.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }
}
