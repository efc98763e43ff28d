/*
 * Loads the launchable installed apps on a background thread and hands the list to whoever started
 * the loader. loadInBackground builds the list with queryLaunchableApps. deliverResult routes it
 * into updateData, which caches it in apps and passes it on only while the loader is started.
 * onStartLoading re-delivers the cached list and forces a load when nothing is cached or content
 * changed; stopping cancels a running load, and reset drops the cache. onDataDelivered is an empty
 * hook run after lists are delivered, cancelled or reset.
 */
package com.drabezo.enlauncher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListLoader extends AsyncTaskLoader {
    /**
     * Last delivered list; null means nothing is cached, which makes the next start force a load.
     */
    ArrayList apps;
    final PackageManager packageManager;
    public static final Comparator LABEL_ORDER =
            new AppLabelComparator();

    public AppListLoader(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }

    @Override
    public void onCanceled(Object o) {
        // A result that finishes after cancelLoad arrives here instead of at deliverResult.
        ArrayList apps = (ArrayList) o;
        publishApps(apps);
    }

    public void updateData(ArrayList apps) {
        if (isReset()) {
            if (apps != null) {
                onDataDelivered(apps);
            }
        }
        this.apps = apps;
        // Before startLoading, or after stopLoading, the list is only cached, and onStartLoading
        // delivers it later.
        if (isStarted()) {
            super.deliverResult(apps);
        }
        if (apps != null) {
            onDataDelivered(apps);
        }
    }

    @Override
    public void deliverResult(Object o) {
        updateData((ArrayList) o);
    }

    public void publishApps(ArrayList apps) {
        super.onCanceled(apps);
        onDataDelivered(apps);
    }

    protected void onDataDelivered(ArrayList apps) {

    }

    @Override
    public Object loadInBackground() {
        return queryLaunchableApps();
    }

    /**
     * A cached list is delivered again before any reload. A load starts when nothing is cached or
     * when takeContentChanged() is true.
     */
    @Override
    protected void onStartLoading() {
        if (apps != null) {
            updateData(apps);
        }

        if (takeContentChanged() || apps == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (apps != null) {
            onDataDelivered(apps);
            apps = null;
        }
    }

    public ArrayList queryLaunchableApps() {
        // Flag 0 asks for no extra metadata; a null answer is treated as an empty list, so the
        // result is then empty rather than failing.
        List installedApps = packageManager.getInstalledApplications(0);
        if (installedApps == null) {
            installedApps = new ArrayList();
        }
        Context context = getContext();
        ArrayList apps = new ArrayList(installedApps.size());
        for (int i = 0; i < installedApps.size(); i++) {
            String packageName = ((ApplicationInfo) installedApps.get(i)).packageName;
            // A package is kept only if the package manager returns a launch intent for it, which
            // drops packages that cannot be opened from a launcher.
            boolean isLaunchable = (context.getPackageManager().getLaunchIntentForPackage(packageName) != null);
            if (isLaunchable) {
                AppInfo app = new AppInfo(context, (ApplicationInfo) installedApps.get(i));
                // Labels are loaded here, on the background thread, because the sort below
                // compares them.
                app.loadLabel(context);
                apps.add(app);
            }
        }

        Collections.sort(apps, LABEL_ORDER);
        return apps;
    }
}
