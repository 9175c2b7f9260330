package com.garlerel.yxsmarteducationlibrary.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line between the rows of a RecyclerView: under each row of a vertical list, right of each
 * item of a horizontal one. Size, colour and a left indent (vertical lists) can be set; the default
 * is a 1 px light gray line under each row.
 */
public class DividerLineDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private int size = 1;
    private int leftSpace = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerLineDecoration() {
        this(LinearLayoutManager.VERTICAL);
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0), the list's direction
     */
    public DividerLineDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.rgb(0xE1, 0xE1, 0xE1));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Line thickness in pixels.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Line colour, an ARGB colour value (not a resource id).
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Indent in pixels at the start of each line of a vertical list.
     */
    public void setLeftSpace(int leftSpace) {
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft() + leftSpace;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }
}
