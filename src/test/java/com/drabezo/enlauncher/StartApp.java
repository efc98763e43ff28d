/*
 * A runnable test that installs a few launchable packages in Robolectric's package manager, starts
 * MainActivity and prints what the home, apps and wheel pages show. Its public static helpers are
 * also imported by AppsFragmentTest and AppRulesTest. installApp must run before the activity is
 * built if an app should appear in the first load; the wait helpers drive the main looper so
 * results posted from background threads reach the views.
 */
package com.drabezo.enlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drabezo.enlauncher.views.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/**
 * Starts the launcher in Robolectric, its host here, and prints what its three pages show.
 * Run by name: mvn test -Dtest=StartApp [-Dapps=com.example.mail:Mail,...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Installs a package with a launcher activity in Robolectric's package manager.
     */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // PackageItemInfo.loadLabel returns nonLocalizedLabel when it is set, so this text becomes
        // the app's label with no string resource behind it.
        info.applicationInfo.nonLocalizedLabel = label;
        // Every installed app has an APK; this one shares the launcher's own.
        info.applicationInfo.sourceDir = RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        // The activity class is always the package name plus ".Main". AppsFragmentTest builds the
        // same name when it clears an app's filter.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(activity);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /**
     * Runs the main looper until the apps loader, on its own thread, has filled the grid.
     */
    public static void waitForGrid(GridView grid, int count) throws InterruptedException {
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count,
                "the grid never showed " + count + " apps");
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads.
     */
    public static void waitUntil(BooleanSupplier condition, String failure) throws InterruptedException {
        // Tries for up to 10 seconds, sleeping 5 ms between rounds, so about 2000 rounds at most.
        // Each round idles the main looper first, so messages posted by worker threads are handled
        // before the condition is checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        // Reached only when the deadline passes. The test then fails with the caller's message
        // rather than hanging.
        throw new AssertionError(failure);
    }

    @Test
    public void start() throws Exception {
        String[] apps = System.getProperty("apps", "com.example.mail:Mail,com.example.maps:Maps,"
                + "com.example.clock:Clock,com.example.notes:Notes").split(",");
        for (String app : apps) {
            installApp(app.split(":")[0], app.split(":")[1]);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);

        System.out.println("Home page: " + ((TextView) activity.findViewById(R.id.textViewQuotes)).getText());

        pager.setCurrentItem(1);
        GridView grid = activity.findViewById(R.id.gridView_apps);
        // One more than the installed apps, because the launcher's own activity is launchable too.
        waitForGrid(grid, apps.length + 1);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The separator goes before every item but the first, giving "a, b, c".
            labels.append(i == 0 ? "" : ", ").append(grid.getAdapter().getItem(i));
        }
        System.out.println("Apps page: " + labels);

        pager.setCurrentItem(2);
        // Lets the pager attach the wheel page before its layout is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup wheel = activity.findViewById(R.id.main_circle_layout);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View item = wheel.getChildAt(i);
            // Every wheel child is cast to CircleImageView. Any other child type throws
            // ClassCastException. Positions are the child's left and top in the wheel's
            // coordinates.
            items.append(i == 0 ? "" : ", ").append(((CircleImageView) item).getKey())
                    .append(" at (").append(item.getLeft()).append(",").append(item.getTop()).append(")");
        }
        System.out.println("Wheel page: " + items);
    }
}
