/*
 * Launches the app behind a tapped grid cell. It reads the item from the owning fragment's adapter
 * field and starts that package's launch intent when one exists.
 */
package com.drabezo.enlauncher.fragments;

import android.content.Intent;
import android.view.View;

import com.drabezo.enlauncher.utils.AppInfo;

class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AppsFragment fragment;

    AppItemClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int pos, long l) {

        AppInfo appInfo = (AppInfo) fragment.adapter.getItem(pos);

        if (appInfo != null) {
            //Launch the clicked app.
            Intent appIntent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
            // A package with no launcher entry yields null here, so the tap does nothing.
            if (appIntent != null) {
                fragment.startActivity(appIntent);
            }
        }
    }
}
