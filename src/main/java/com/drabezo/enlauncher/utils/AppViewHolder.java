/*
 * Holds a tile's container, icon and title views, found once in a freshly inflated grid item so
 * AppGridAdapter can refill recycled tiles without searching the view tree again.
 */
package com.drabezo.enlauncher.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabezo.enlauncher.R;

class AppViewHolder {
    public LinearLayout gridLayout;
    public ImageView iconView;
    public TextView titleView;

    public AppViewHolder(View view) {
        gridLayout = (LinearLayout) view.findViewById(R.id.grid);
        iconView = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
    }
}
