/*
 * Serves a fixed list of fragments to a pager. The page count is the list size, and each page
 * position maps straight to the list index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments that are used as the sections to the page.
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is stored by reference, not copied.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int position) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException from List.get.
        return fragments.get(position);
    }
}
