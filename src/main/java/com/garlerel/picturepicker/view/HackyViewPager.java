/*
 * Adds only constructors, so all touch handling, including the swallowed intercept exception,
 * comes from the image library's HackyViewPager.
 */
package com.garlerel.picturepicker.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片选择器中查看图片的 ViewPager，与图片预览中的相同
 */
public class HackyViewPager extends com.garlerel.imagelibrary.view.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
