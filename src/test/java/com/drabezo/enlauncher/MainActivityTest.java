/*
 * Robolectric tests that build MainActivity through the whole start-up before each test. They
 * check that the pager holds three page fragments, that full screen is set at start and set again
 * when a drag begins, and that the home page shows one of the resource quotes.
 */
package com.drabezo.enlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabezo.enlauncher.fragments.AppsFragment;
import com.drabezo.enlauncher.fragments.HomeFragment;
import com.drabezo.enlauncher.fragments.WheelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the window visible, so the views can be
        // looked up at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
    }

    @Test
    public void pagerHoldsHomeAppsAndWheelPages() {
        // ViewPager keeps one page on each side of the current one by default. On page 1, pages 0
        // and 2 are attached too, and idling the looper commits their fragment transactions.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages.add(fragment.getClass());
        }
        assertTrue(pages.containsAll(Arrays.asList(HomeFragment.class, AppsFragment.class, WheelFragment.class)));
        // The adapter count is checked apart from the fragment list, so a fourth page would fail
        // the test even though containsAll would still pass.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void statusBarIsHiddenAtStartAndAgainAfterAPagerDrag() {
        assertTrue(isFullScreen());
        // The flag is cleared by hand, so the next assertion passes only if starting a fake drag,
        // which puts the pager in the dragging scroll state, sets the flag again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pager.beginFakeDrag();
        assertTrue(isFullScreen());
    }

    @Test
    public void homePageShowsAQuoteWithoutFocusOnTheField() {
        String quote = ((TextView) activity.findViewById(R.id.textViewQuotes)).getText().toString();
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.quotes)).contains(quote));
        // The field must not take focus when the activity opens.
        assertFalse(activity.findViewById(R.id.editTextFocus).hasFocus());
    }

    private boolean isFullScreen() {
        // Tests the one flag bit and ignores any other window flags that are set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
