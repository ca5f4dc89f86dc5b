/*
 * Backs a ViewPager with fragments built by the caller. The list and the titles are held as
 * passed, not copied, and a titles list, when given, needs at least one entry per fragment.
 */
package lib.monitor.app.main.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, with optional tab titles.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives untitled tabs.
        return titles == null ? null : titles.get(position);
    }
}
