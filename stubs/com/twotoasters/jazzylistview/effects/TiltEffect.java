/*
 * Stand-in for JazzyListView's TiltEffect (the library is not served): cells come in small and
 * tilted.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class TiltEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setRotationX(direction * 45);
        item.setScaleX(0.7f);
        item.setScaleY(0.7f);
    }
}
