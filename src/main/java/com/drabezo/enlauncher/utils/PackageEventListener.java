/*
 * Receives one of PackageUpdateReceiver's ACTION_ codes for each package event.
 */
package com.drabezo.enlauncher.utils;

public interface PackageEventListener {
    void onPackageEvent(int event);
}
