/*
 * Reserves space under each row and paints it. getItemOffsets asks getDivider for the row's
 * position and adds size pixels of bottom inset. onDraw then fills that same strip for colored
 * dividers only, so a plain Divider leaves a blank gap.
 */
package com.drabetro.cloud.adapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line under each row, as getDivider gives it for that row's position.
 */
public abstract class DividerProvider extends RecyclerView.ItemDecoration {
    /**
     * One Paint is reused for every strip, and its color is reset for each row.
     */
    private final Paint paint = new Paint();

    public abstract Divider getDivider(int position);

    public static class Divider {
        public int size;
    }

    public static class ColorDivider extends Divider {
        public int color;
    }

    private Divider dividerOf(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // Rows without an adapter position, such as one being removed, get no divider, so they get
        // neither inset nor paint.
        return position == RecyclerView.NO_POSITION ? null : getDivider(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Divider divider = dividerOf(parent, view);
        outRect.set(0, 0, 0, divider == null ? 0 : divider.size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Divider divider = dividerOf(parent, child);
            if (!(divider instanceof ColorDivider))
                continue;
            paint.setColor(((ColorDivider) divider).color);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.size, paint);
        }
    }
}
