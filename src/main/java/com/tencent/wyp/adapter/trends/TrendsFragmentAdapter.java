/*
 * Pages over a fixed list of fragments held by the caller. getItem returns the fragment at the
 * index rather than creating one, and the page count is the list size.
 */
package com.tencent.wyp.adapter.trends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按给定的Fragment列表分页
 */
public class TrendsFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The same instances are returned each time, so the list must hold one fragment per page in
     * display order.
     */
    private ArrayList<Fragment> list;

    public TrendsFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
