/*
 * Stand-in for JazzyListView's FlyEffect (the library is not served): cells fly in from below,
 * tipped forward.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class FlyEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setTranslationY(direction * item.getHeight() * 2);
        item.setRotationX(direction * -45);
    }
}
