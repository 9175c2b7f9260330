/*
 * Sets each grid cell's offsets from its adapter position and the grid's column count.
 */
package com.garlerel.picturepicker.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片网格的间隔：列与列、行与行之间留出 space 像素，四周不留，各列宽度相同。
 */
public class PictureSelectItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * @param space 间隔，像素
     */
    public PictureSelectItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any layout manager other than GridLayoutManager counts as one column, which gives left
        // and right 0 and puts a gap only above each row after the first.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // 每列分担的左右间隔之和相同，例如 3 列、间隔 6：左右分别为 0/4、2/2、4/0
        outRect.left = column * space / spanCount;
        // The right offset of one column plus the left offset of the next is always space: with 3
        // columns and a space of 6, 4 + 2 = 6.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only the first row has no top gap; with 3 columns, position 3 starts row two and gets
        // space above it.
        outRect.top = position >= spanCount ? space : 0;
        outRect.bottom = 0;
    }
}
