package app.adapter;

import a.k.a.j;
import a.k.a.r;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Pager adapter over a fragment list: the count is the list size, and positions index straight
 * into the list.
 */
public class FragmentListPagerAdapter extends r {

    /**
     * The fragments that are used as the sections to the page.
     */
    public List<Fragment> fragments;

    /**
     * Keeps the caller's list, not a copy.
     */
    public FragmentListPagerAdapter(j fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int c() {
        return fragments.size();
    }

    public Fragment f(int position) {
        return fragments.get(position);
    }
}
