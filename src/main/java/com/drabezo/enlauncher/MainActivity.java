/*
 * Builds the launcher's only screen. It hides the status bar, inflates the layout, and gives the
 * pager an adapter that holds three pages. It also gives the pager a listener, built with this
 * activity, that hears page changes.
 */
package com.drabezo.enlauncher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.drabezo.enlauncher.utils.AppUtils;

/**
 * The launcher's one activity: a ViewPager over the home, apps and wheel pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.hideStatusBar(this);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        // The listener gets the activity so it can act on its window. MainActivityTest expects
        // full screen to come back once a pager drag starts.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }
}
