/*
 * Stand-in for JazzyListView's FanEffect (the library is not served): cells fan in around their
 * left corner.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class FanEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setPivotX(0);
        item.setPivotY(direction > 0 ? 0 : item.getHeight());
        item.setRotation(direction * 70);
    }
}
