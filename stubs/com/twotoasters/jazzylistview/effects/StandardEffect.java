/*
 * Stand-in for JazzyListView's StandardEffect (the library is not served): cells come in as they
 * are, with no effect.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class StandardEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        // Nothing to set: the cell shows as it is.
    }
}
