/*
 * A pager whose touch interception cannot throw the pointer-index IllegalArgumentException out to
 * its caller.
 */
package com.garlerel.imagelibrary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的 ViewPager。多指缩放时 ViewPager 拦截触摸事件可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常并不拦截这次事件。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w("HackyViewPager", "intercept touch event fail", e);
            // Returning false leaves the event to the child view, so that gesture goes to the page
            // content rather than to the pager.
            return false;
        }
    }
}
