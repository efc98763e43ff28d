/*
 * Receives the centred child and its key when a snapping spin stops.
 */
package com.drabezo.enlauncher.views;

import android.view.View;

public interface OnItemSettledListener {
    void onItemSettled(View view, String key);
}
