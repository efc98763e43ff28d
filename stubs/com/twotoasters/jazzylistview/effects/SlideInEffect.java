/*
 * Stand-in for JazzyListView's SlideInEffect (the library is not served): cells slide in from the
 * edge they scroll in at.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class SlideInEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setTranslationY(direction * item.getHeight());
    }
}
