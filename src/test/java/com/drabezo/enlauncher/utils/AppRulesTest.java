/*
 * Robolectric tests of two utilities used by the apps page. They check the app loader's label
 * rules and sort order against installed packages, and which package broadcasts the update
 * receiver passes to its listener.
 */
package com.drabezo.enlauncher.utils;

import static com.drabezo.enlauncher.StartApp.installApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchableAppsAreSortedByCollatorWithPackageNameForAMissingApk() {
        installApp("com.example.zebra", "Zebra");
        installApp("com.example.banana", "Banana");
        // Code-point order would put "apple" after "Zebra", because uppercase letters come first.
        // The expected list puts it first, so the sort must use a Collator.
        installApp("com.example.apple", "apple");
        installApp("com.example.gone", "Gone");
        // Points the package at an APK file that does not exist. Its label is then expected to
        // fall back to the package name.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.gone")
                .applicationInfo.sourceDir = "/no/such.apk";
        // Installed with no launcher activity, so it must not appear in the result.
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = "com.example.service";
        service.applicationInfo.sourceDir = context.getApplicationInfo().sourceDir;
        shadowOf(context.getPackageManager()).installPackage(service);

        List<String> labels = new ArrayList<>();
        for (Object app : new AppListLoader(context).queryLaunchableApps()) {
            labels.add(((AppInfo) app).getLabel());
        }
        // Five labels: four apps plus the launcher itself. The service package is left out, and
        // "Gone" shows as its package name.
        assertEquals(List.of("apple", "Banana", "com.example.gone", "EnLauncher", "Zebra"), labels);
    }

    @Test
    public void receiverSkipsReplacingIntents() {
        List<Integer> events = new ArrayList<>();
        PackageUpdateReceiver receiver = new PackageUpdateReceiver();
        // The listener just records each event code it gets, in order.
        receiver.setListener(events::add);
        Intent replacing = new Intent(Intent.ACTION_PACKAGE_REMOVED).putExtra(Intent.EXTRA_REPLACING, true);
        // A removal flagged as replacing is expected to send no event, while the plain REPLACED
        // intent sends ACTION_REPLACED. So only one code is recorded.
        receiver.onReceive(context, replacing);
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED));
        assertEquals(List.of(PackageUpdateReceiver.ACTION_REPLACED), events);
    }
}
