/*
 * Gives each grid cell of the home list half the space on its left and right and a full space
 * below it, while an item whose span size equals the grid's span count, a full-width row, gets no
 * offset at all.
 */
package com.gallerio.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerio.shoppingguide.util.common.DimenUtil;

/**
 * Space (in dp) around the goods cards of the pick list; the modules, which take the whole row,
 * get none.
 */
public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels, converted once from dp with DimenUtil.
     */
    private final int space;

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        this.space = DimenUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanSize() == ((GridLayoutManager) manager).getSpanCount()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        // Also used under any manager that is not a grid. Half on each side makes two neighbours
        // add up to one full space; an odd pixel count loses one pixel, e.g. 9 px gives 4 + 4.
        outRect.set(space / 2, 0, space / 2, space);
    }
}
