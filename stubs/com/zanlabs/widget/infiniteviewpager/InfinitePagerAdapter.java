/*
 * Stand-in for infiniteviewpager (com.zanlabs.widget:infiniteviewpager, not served):
 * InfinitePagerAdapter, a PagerAdapter whose pages go round (after the last item comes the
 * first again), built from getView/getItemCount like a list adapter (see BannerAdapter).
 */
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class InfinitePagerAdapter extends PagerAdapter {

    /** Views of removed pages, handed back to getView as convertView. */
    private final List<View> mRecycledViews = new ArrayList<View>();

    /**
     * The view showing item position (0 to getItemCount() - 1); convertView is a view of a
     * removed page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    public abstract int getItemCount();

    /**
     * With two items or more there is no end: page p shows item p % getItemCount().
     */
    @Override
    public int getCount() {
        int itemCount = getItemCount();
        return itemCount > 1 ? Integer.MAX_VALUE : itemCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.remove(mRecycledViews.size() - 1);
        View view = getView(position % getItemCount(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are remade on notifyDataSetChanged, so new data shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
