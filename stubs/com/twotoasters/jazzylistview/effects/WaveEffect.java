/*
 * Stand-in for JazzyListView's WaveEffect (the library is not served): cells come in from the
 * right in a wave.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class WaveEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setTranslationX(item.getWidth());
    }
}
