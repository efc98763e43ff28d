/*
 * Stand-in for JazzyListView's FlipEffect (the library is not served): cells flip over about their
 * middle.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class FlipEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setRotationX(direction * -90);
    }
}
