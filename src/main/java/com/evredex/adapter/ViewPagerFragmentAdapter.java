/*
 * Serves pages to a ViewPager from two parallel lists, which it keeps by reference rather than
 * copying. Position n maps to fragmentList entry n and titles entry n. The page count comes from
 * fragmentList alone.
 */
package com.evredex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pager; the tab titles come from getPageTitle.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment position, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
