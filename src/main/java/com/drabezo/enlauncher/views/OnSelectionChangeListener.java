/*
 * Receives the child and its key when another child becomes selected.
 */
package com.drabezo.enlauncher.views;

import android.view.View;

public interface OnSelectionChangeListener {
    void onSelectionChanged(View view, String key);
}
