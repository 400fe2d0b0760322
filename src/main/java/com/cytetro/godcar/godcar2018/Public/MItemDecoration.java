/*
 * Adds fixed pixel gaps between RecyclerView items by filling the offsets rectangle in
 * getItemOffsets.
 */
package com.cytetro.godcar.godcar2018.Public;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between RecyclerView items: verticalSpace px below each item, horizontalSpace px to its
 * right.
 */
public class MItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpace;
    private int horizontalSpace;

    public MItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so each gap falls only to the right of and below an item, the last
        // item included; with (10, 5) every item gets 5 px on its right and 10 px below it.
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }
}
