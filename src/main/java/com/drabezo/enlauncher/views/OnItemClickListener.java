/*
 * Receives the tapped CircleLayout child and its key.
 */
package com.drabezo.enlauncher.views;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, String key);
}
