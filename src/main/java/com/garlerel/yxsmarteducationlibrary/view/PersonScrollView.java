/*
 * ScrollView with no vertical scrollbar and no overscroll effect that reports each scroll change
 * to one optional listener. Every constructor runs initView, so it looks the same whether built in
 * code or inflated from XML.
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 个人信息 ScrollView
 */
public class PersonScrollView extends ScrollView {
    public PersonScrollView(Context context) {
        super(context);
        initView();
    }

    public PersonScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public PersonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private OnScrollListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new vertical offset t is passed on, in pixels. For example, scrolling 120 px
        // down from the top reports 120, and horizontal changes are ignored.
        if(listener!=null){
            listener.onScroll(t);
        }
    }
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }
    public interface OnScrollListener{
        void onScroll(int top);
    }
}
