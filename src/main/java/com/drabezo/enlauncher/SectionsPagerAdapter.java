/*
 * Supplies the three pager pages by position: home at 0, apps at 1 and the wheel at 2. Each call
 * to getItem builds a new fragment.
 */
package com.drabezo.enlauncher;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drabezo.enlauncher.fragments.AppsFragment;
import com.drabezo.enlauncher.fragments.HomeFragment;
import com.drabezo.enlauncher.fragments.WheelFragment;

/**
 * <p/>
 * Fragment adapter class of ViewPager
 *
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

   final MainActivity activity;

    public SectionsPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {

            case 0:
                // newInstance receives the 1-based section number, so position 0 passes 1,
                // position 1 passes 2, and so on.
                return HomeFragment.newInstance(position + 1);

            case 1:
                return AppsFragment.newInstance(position + 1);

            case 2:
                return WheelFragment.newInstance(position + 1);
            // Any position past 2 also gets the wheel page, though getCount returning 3 keeps the
            // pager to positions 0 through 2.
            default:
                return WheelFragment.newInstance(position + 1);
        }
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
