/*
 * Gives each RecyclerView item a fixed right-hand gap of spacing pixels and no other offset.
 */
package com.quatavia.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class RightSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public RightSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * This three-argument overload is reached through RecyclerView's default four-argument
     * getItemOffsets.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        outRect.right = spacing;
    }
}
