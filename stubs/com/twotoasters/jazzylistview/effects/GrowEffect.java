/*
 * Stand-in for JazzyListView's GrowEffect (the library is not served): cells grow from small.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class GrowEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setScaleX(0.01f);
        item.setScaleY(0.01f);
    }
}
