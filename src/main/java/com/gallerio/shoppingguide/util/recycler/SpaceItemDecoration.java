/*
 * Gives every item the same offsets, chosen by the style passed at construction and a dp space
 * converted once to pixels; getItemOffsets never looks at the item's position or the layout
 * manager.
 */
package com.gallerio.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerio.shoppingguide.util.common.DimenUtil;

/**
 * Space between list items, by the list's style: 10005 a two-column grid, 10014 a vertical list,
 * 10021 a horizontal row. The space is given in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_GRID = 10005;
    public static final int TYPE_VERTICAL = 10014;
    public static final int TYPE_HORIZONTAL = 10021;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DimenUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (type) {
            case TYPE_GRID:
                // Half the space on each side and a full space below, so adjacent columns end up
                // one space apart.
                outRect.set(space / 2, 0, space / 2, space);
                break;
            case TYPE_HORIZONTAL:
                // Space only on the right, after each item of the row.
                outRect.set(0, 0, space, 0);
                break;
            // Any type other than grid or horizontal, including the vertical constant and unknown
            // values, lands here: space below each item only.
            default:
                outRect.set(0, 0, 0, space);
                break;
        }
    }
}
