package com.drabezo.enlauncher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards package broadcasts to one listener as ACTION_* codes. If no listener is set, the events
 * are dropped.
 */
public class PackageUpdateReceiver extends BroadcastReceiver {

    private PackageEventListener listener;

    public void setListener(PackageEventListener listener) {
        this.listener = listener;
    }

    public static int ACTION_ADDED = 1;
    public static int ACTION_REMOVED = 2;
    public static int ACTION_CHANGED = 3;
    public static int ACTION_REPLACED = 4;

    @Override
    public void onReceive(Context context, Intent i) {
        // An app upgrade arrives as REMOVED and ADDED with EXTRA_REPLACING set. Skipping flagged
        // intents keeps an update from looking like an uninstall followed by an install; the
        // update is reported by REPLACED, which always carries the flag.
        boolean isUpdating = i.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (i.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !isUpdating) {
            if (listener != null) {
                listener.onPackageEvent(ACTION_ADDED);
            }

        } else if (i.getAction().equals(Intent.ACTION_PACKAGE_CHANGED) && !isUpdating) {
            if (listener != null) {
                listener.onPackageEvent(ACTION_CHANGED);
            }

        } else if (i.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !isUpdating) {
            if (listener != null) {
                listener.onPackageEvent(ACTION_REMOVED);
            }

        } else if (i.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            if (listener != null) {
                listener.onPackageEvent(ACTION_REPLACED);
            }
        }
    }
}
