/*
 * Stand-in for JazzyListView's HelixEffect (the library is not served): cells spin in on a rising
 * helix.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class HelixEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setRotationY(direction * 180);
        item.setTranslationY(direction * item.getHeight());
    }
}
