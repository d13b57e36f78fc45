/*
 * Draws a divider over each row after the rows are drawn. The colour dark_gray_2 is read once in
 * the constructor, and the line spans the list's width inside its left and right padding.
 */
package com.miletra.livescores;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miletra.Activity.R;

/**
 * Draws a one-pixel grey line under every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.dark_gray_2));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childCount minus one skips the last attached child. Each line runs from the
        // child's bottom edge to one pixel below it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
