/*
 * Callback for a tap on CircleLayout's central square.
 */
package com.drabezo.enlauncher.views;

public interface OnCenterClickListener {
    void onCenterClick();
}
