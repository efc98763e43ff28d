/*
 * Stand-in for JazzyListView's TwirlEffect (the library is not served): cells twirl in, turning a
 * full circle.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class TwirlEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setRotation(direction * 360);
        item.setScaleX(0.5f);
        item.setScaleY(0.5f);
    }
}
