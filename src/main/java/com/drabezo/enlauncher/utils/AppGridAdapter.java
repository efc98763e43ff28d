/*
 * Fills a grid of app tiles from a list of AppInfo objects. replaceItems swaps the whole contents
 * through addAll, which adds items one at a time below Honeycomb, where ArrayAdapter has no
 * addAll. getView inflates a tile only when no recycled view is offered, keeps its child views in
 * an AppViewHolder stored as the view's tag, then sets the icon, label and accent background for
 * the item at that position.
 */
package com.drabezo.enlauncher.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drabezo.enlauncher.R;

import java.util.ArrayList;
import java.util.Collection;

public class AppGridAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;

    public AppGridAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        inflater = LayoutInflater.from(context);
    }

    public void replaceItems(ArrayList items) {
        // Clearing first means a null list leaves the grid empty rather than keeping the previous
        // apps.
        clear();
        if (items != null) {
            addAll(items);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void addAll(Collection collection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            for (Object item : collection) super.add(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (convertView == null) {
            // Recycled views carry their holder in the tag, so the view lookups happen once per
            // inflated tile.
            convertView = inflater.inflate(R.layout.item_app_grid_2, parent, false);
            holder = new AppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo entry = ((AppInfo) getItem(position));
        holder.iconView.setImageDrawable(entry.getIcon());
        holder.titleView.setText(entry.getLabel());
        // Color.parseColor throws IllegalArgumentException when the accent string is not a colour
        // it can parse.
        holder.gridLayout.setBackgroundColor(Color.parseColor(AppUtils.getAccentColor(getContext())));
        return convertView;
    }
}
