/*
 * Stand-in for JazzyListView's CurlEffect (the library is not served): cells curl open from their
 * left edge like a page.
 */
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.JazzyEffect;

public class CurlEffect implements JazzyEffect {

    @Override
    public void initView(View item, int position, int direction) {
        item.setPivotX(0);
        item.setRotationY(90);
    }
}
