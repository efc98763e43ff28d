/*
 * Stand-in for JazzyListView's FadeEffect (the library is not served): cells fade in.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class FadeEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setAlpha(0);
    }
}
