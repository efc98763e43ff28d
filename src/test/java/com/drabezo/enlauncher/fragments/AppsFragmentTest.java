/*
 * Robolectric tests of the apps page. Each one installs packages, opens MainActivity on page 1 and
 * waits for the grid. They cover sort order and cell colour, the empty text, search filtering,
 * launching by tap, the scroll-in effect from the toolbar menu, and grid updates from package
 * broadcasts. The grid fills on another thread, so every check of its contents waits through
 * StartApp's helpers.
 */
package com.drabezo.enlauncher.fragments;

import static com.drabezo.enlauncher.StartApp.installApp;
import static com.drabezo.enlauncher.StartApp.waitForGrid;
import static com.drabezo.enlauncher.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.drabezo.enlauncher.MainActivity;
import com.drabezo.enlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {

    /**
     * Kept so a test can drive the activity on to pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GridView grid;

    /**
     * Starts the launcher on its apps page and waits until the grid shows count apps.
     */
    private void start(int count) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        grid = activity.findViewById(R.id.gridView_apps);
        // A count of 0 skips the wait, for tests that wait on something else such as the empty
        // text.
        if (count > 0) waitForGrid(grid, count);
    }

    @Test
    public void listsLaunchableAppsByLabelOnTheAccentColour() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.clock", "Clock");
        start(3);
        // Three items: the two installed apps plus the launcher itself, in label order, so
        // EnLauncher falls between Clock and Mail.
        assertEquals("Clock", grid.getAdapter().getItem(0).toString());
        assertEquals("EnLauncher", grid.getAdapter().getItem(1).toString());
        assertEquals("Mail", grid.getAdapter().getItem(2).toString());
        assertEquals("Clock", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The expected colour is forced opaque, so the cell background must be the accent colour
        // with full alpha.
        assertEquals(ContextCompat.getColor(activity, R.color.accent) | 0xFF000000,
                ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void showsTheEmptyTextWithNoLaunchableApp() throws Exception {
        // Removing the launcher's own filter leaves no launchable activity at all, so the grid
        // stays empty.
        shadowOf(packageManager()).clearIntentFilterForActivity(
                new ComponentName("com.drabezo.enlauncher", MainActivity.class.getName()));
        start(0);
        TextView empty = activity.findViewById(R.id.textView_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE, "the empty text never showed");
        assertEquals(activity.getString(R.string.no_apps), empty.getText().toString());
    }

    @Test
    public void searchFiltersTheGridAndSubmitClearsFocus() throws Exception {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.clock", "Clock");
        start(4);
        SearchView search = activity.findViewById(R.id.searchView);
        // "ma" matches Mail and Maps but not Clock or EnLauncher, so the grid drops to 2. The
        // match must ignore case, since both labels start with a capital M.
        search.setQuery("ma", false);
        waitForGrid(grid, 2);
        assertEquals("Mail", grid.getAdapter().getItem(0).toString());
        // An empty query is expected to restore all 4 items.
        search.setQuery("", false);
        waitForGrid(grid, 4);
        search.requestFocus();
        // Submitting (second argument true) is expected to take focus off the search field.
        search.setQuery("clock", true);
        assertFalse(search.hasFocus());
    }

    @Test
    public void tapLaunchesTheAppAndIgnoresOneWithoutLaunchIntent() throws Exception {
        installApp("com.example.clock", "Clock");
        installApp("com.example.mail", "Mail");
        start(3);
        // Position 0 is Clock, so its package must be the one started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("com.example.clock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Once Mail's launcher filter is cleared, tapping Mail at position 2 (after Clock and
        // EnLauncher) must start nothing and throw nothing.
        shadowOf(packageManager()).clearIntentFilterForActivity(
                new ComponentName("com.example.mail", "com.example.mail.Main"));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuEffectAnimatesCellsScrolledIntoView() throws Exception {
        // 40 apps numbered 10 to 49, plus the launcher, gives the 41 items waited for.
        for (int i = 10; i < 50; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        start(41);
        // The flag is cleared first so the next assertion proves that choosing the menu item sets
        // full screen again.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.grow, 0);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int last = grid.getLastVisiblePosition();
        // Scrolling by one cell height brings at least one new cell in at the bottom.
        grid.scrollListBy(grid.getChildAt(0).getHeight());
        assertTrue(grid.getLastVisiblePosition() > last);
        View cell = grid.getChildAt(grid.getChildCount() - 1);
        // The new cell must start almost shrunk. After 1 s, which is longer than the 600 ms
        // animation, it must be back at full size.
        assertTrue(cell.getScaleX() < 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, cell.getScaleX(), 0.001f);
    }

    @Test
    public void gridFollowsPackageEventsWhileTheLauncherIsOpen() throws Exception {
        // Only the launcher is listed at first.
        start(1);
        installApp("com.example.notes", "Notes");
        // Each broadcast names the package in a package: URI. The grid is expected to reload from
        // the package manager once it is received.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        waitForGrid(grid, 2);
        installApp("com.example.notes", "Notebook");
        // EXTRA_REPLACING marks this as an update. The new label must then show at index 1, after
        // EnLauncher, since "Notebook" sorts after "EnLauncher".
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        waitUntil(() -> "Notebook".equals(grid.getAdapter().getItem(1).toString()), "the update was not shown");
        shadowOf(packageManager()).removePackage("com.example.notes");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        waitForGrid(grid, 1);
        // After destroy, the test passes only if sending and handling another package broadcast
        // throws nothing.
        controller.pause().stop().destroy();
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PackageManager packageManager() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }
}
