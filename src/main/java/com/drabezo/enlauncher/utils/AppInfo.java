/*
 * Wraps an installed application's ApplicationInfo and fills in its display label and icon lazily.
 * Both loaders check whether the APK at sourceDir still exists. When the APK is gone, the package
 * name stands in for the label and the system default icon is returned. The installed flag records
 * this, so a later call retries the real label or icon once the file is back.
 */
package com.drabezo.enlauncher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfo {
    private final Context context;
    private final ApplicationInfo applicationInfo;
    private final File apkFile;

    private String label;
    private Drawable icon;
    private boolean installed;

    public AppInfo(Context context, ApplicationInfo applicationInfo) {
        this.context = context;
        this.applicationInfo = applicationInfo;
        apkFile = new File(applicationInfo.sourceDir);
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Reloads only when no label is cached yet or the app was last seen as not installed; a
     * missing APK or a null label falls back to the package name.
     */
    void loadLabel(Context context) {
        if (label == null || !installed) {
            if (!apkFile.exists()) {
                installed = false;
                label = applicationInfo.packageName;
            } else {
                installed = true;
                CharSequence labelCS = applicationInfo.loadLabel(context.getPackageManager());
                label = (labelCS != null) ? labelCS.toString() : applicationInfo.packageName;
            }
        }
    }

    public String getPackageName() {
        return getApplicationInfo().packageName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * If no icon is cached and the file exists, the icon is loaded and cached. A cached icon is
     * returned as is while installed is set, or reloaded once the file is back. Every other case
     * returns the default icon without caching it.
     */
    public Drawable getIcon() {
        if (icon == null) {
            if (apkFile.exists()) {
                icon = applicationInfo.loadIcon(context.getPackageManager());
                return icon;
            } else {
                installed = false;
            }
        } else if (!installed) {
            if (apkFile.exists()) {
                installed = true;
                icon = applicationInfo.loadIcon(context.getPackageManager());
                return icon;
            }
        } else {
            return icon;
        }

        return context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * Null until loadLabel has run.
     */
    @Override
    public String toString() {
        return label;
    }
}
