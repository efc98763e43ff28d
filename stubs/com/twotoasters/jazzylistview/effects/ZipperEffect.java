/*
 * Stand-in for JazzyListView's ZipperEffect (the library is not served): cells come in from
 * alternate sides, like a zipper.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class ZipperEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setTranslationX(position % 2 == 0 ? -item.getWidth() : item.getWidth());
    }
}
