package com.garlerel.yxsmarteducationlibrary.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import java.util.List;

/**
 * Pages of the main tabs: one fragment per tab, in list order. It listens to the pager and reports
 * each page change through PageSelect, so the tab bar follows the pager.
 */
public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final List<Fragment> fragments;
    private PageSelect pageSelect;

    public TabsAdapter(FragmentManager fm, NoScrollViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * One id per fragment, not per position: the pager finds a page's fragment by a tag made of
     * this id, so a new list given on the same fragment manager shows its own fragments.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setPageSelect(PageSelect pageSelect) {
        this.pageSelect = pageSelect;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageSelect != null) {
            pageSelect.pageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface PageSelect {
        void pageSelected(int position);
    }
}
