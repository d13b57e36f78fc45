package com.miletra.livescores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the playing XI screen. getItem hands back the very fragments of the list, and the page
 * count is the list's size: the tab count given is read before any tab exists.
 */
public class Pager extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public Pager(FragmentManager fm, int tabCount, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
