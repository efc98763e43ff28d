/*
 * Stand-in for JazzyListView's CardsEffect (the library is not served): cells come in tilted back
 * like cards and stand up.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class CardsEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setPivotY(direction > 0 ? 0 : item.getHeight());
        item.setRotationX(direction * 60);
        item.setTranslationY(direction * item.getHeight() / 2);
    }
}
