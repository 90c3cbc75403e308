/*
 * Adds spacing around every RecyclerView item. getItemOffsets gives each side half of the
 * configured gap, so two neighbouring items together show the full gap, while the outer edges of
 * the list get only half.
 */
package com.briravio.common.widget.spaceItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing between items: horizontal and vertical, in px. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The division is integer division, so an odd size loses a pixel. For example, horizontal
        // 15 gives 7 per side, and the gap between neighbours is 14.
        outRect.left = horizontal / 2;
        outRect.right = horizontal / 2;
        outRect.top = vertical / 2;
        outRect.bottom = vertical / 2;
    }
}
