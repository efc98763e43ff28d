package com.drabezo.enlauncher;

import android.support.v4.view.ViewPager;

import com.drabezo.enlauncher.utils.AppUtils;

/**
 * <p/>
 * On page change listener class for ViewPager
 * <p/>
 * On first move, this will hide the status bar.
 *
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Any state value above zero hides the status bar again; zero or below leaves it as it is.
        if (state > 0)
            AppUtils.hideStatusBar(activity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        //Do nothing
    }
}
