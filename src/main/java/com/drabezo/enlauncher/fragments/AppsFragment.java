package com.drabezo.enlauncher.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.e;
import android.support.v4.app.as;
import android.support.v4.app.n;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ck;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.drabezo.enlauncher.R;
import com.drabezo.enlauncher.utils.AppGridAdapter;
import com.drabezo.enlauncher.utils.AppListLoader;
import com.drabezo.enlauncher.utils.AppUtils;
import com.drabezo.enlauncher.utils.PackageEventListener;
import com.drabezo.enlauncher.utils.PackageUpdateReceiver;
import com.twotoasters.jazzylistview.JazzyGridView;
import com.twotoasters.jazzylistview.a.g;
import com.twotoasters.jazzylistview.a.h;
import com.twotoasters.jazzylistview.a.i;
import com.twotoasters.jazzylistview.a.j;
import com.twotoasters.jazzylistview.a.k;
import com.twotoasters.jazzylistview.a.l;
import com.twotoasters.jazzylistview.a.m;
import com.twotoasters.jazzylistview.a.o;

import java.util.ArrayList;

/**
 * Fragment class for 'Apps' page.
 */
public class AppsFragment extends n implements as, ck, SearchView.OnQueryTextListener, PackageEventListener {

    /**
     * Package-private so AppItemClickListener can read the items on a tap; it is replaced by every
     * load result.
     */
    AppGridAdapter adapter;
    private JazzyGridView gridView;
    private TextView emptyView;
    private Toolbar toolbar;
    private SearchView searchView;

    /**
     * Stores the one-based page number under "section_number"; this class never reads it back.
     */
    public static AppsFragment newInstance(int sectionNumber) {
        AppsFragment fragment = new AppsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.b(args);
        return fragment;
    }

    @Override
    public e a(int i, Bundle bundle) {

        // Both the id and the bundle are ignored; every call builds a new AppListLoader.
        return new AppListLoader(c());
    }

    @Override
    public void a(e eVar) {

        adapter.replaceItems(null);

        emptyView.setVisibility(android.view.View.VISIBLE);
        gridView.setEmptyView(emptyView);

    }

    @Override
    public void a(e eVar, Object o) {

        // The result is cast unchecked; a result of another type throws ClassCastException here.
        showApps(eVar, (ArrayList)o);
    }

    public void showApps(e eVar, ArrayList data) {

        // A new adapter is made for each result rather than refilling the old one.
        adapter = new AppGridAdapter(c());

        adapter.replaceItems(data);

        // When h() is false the views are left untouched and the new adapter is only kept in the
        // field.
        if (h()) {

            if (!adapter.isEmpty()) {

                gridView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                // Takes focus off the search field once a non-empty list is shown.
                searchView.clearFocus();

            } else {
                emptyView.setVisibility(android.view.View.VISIBLE);
                gridView.setEmptyView(emptyView);
            }
        }
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Grid view.
        View rootView = inflater.inflate(R.layout.fragment_apps, container, false);

        //Empty view.
        emptyView = (TextView)rootView.findViewById(R.id.textView_empty);
        //Toolbar

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.a(R.menu.menu_main);
        toolbar.a(this);

        searchView = (SearchView)rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        searchView.clearFocus();

        gridView = (JazzyGridView)rootView.findViewById(R.id.gridView_apps);
        // Starts with the same slide-in effect that the slide_in menu entry selects.
        gridView.a(new j());
        // setFilterText in onQueryTextChange has no effect unless text filtering is enabled here.
        gridView.setTextFilterEnabled(true);
        gridView.setOnItemClickListener(new AppItemClickListener(this));

        gridView.requestFocus();

// Package add/remove broadcast receiver.
        PackageUpdateReceiver receiver = new PackageUpdateReceiver();
        // Every package event reaches onPackageEvent below through this listener.
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so a filter without this scheme would never
        // match them.
        filter.addDataScheme("package");
        c().registerReceiver(receiver, filter);

        return rootView;
    }

    @Override
    public boolean a(MenuItem item) {

        // Each menu id swaps the grid animation; an unknown id changes nothing.
        switch (item.getItemId()) {

            case R.id.cards:
                gridView.a(new com.twotoasters.jazzylistview.a.a());
                break;

            case R.id.curl:
                gridView.a(new com.twotoasters.jazzylistview.a.b());
                break;

            case R.id.fade:
                gridView.a(new com.twotoasters.jazzylistview.a.c());
                break;

            case R.id.fan:
                gridView.a(new com.twotoasters.jazzylistview.a.d());
                break;

            case R.id.flip:
                gridView.a(new com.twotoasters.jazzylistview.a.e());
                break;

            case R.id.fly:
                gridView.a(new com.twotoasters.jazzylistview.a.f());
                break;

            case R.id.grow:
                gridView.a(new g());
                break;

            case R.id.helix:
                gridView.a(new h());
                break;

            case R.id.reverse_fly:
                gridView.a(new i());
                break;

            case R.id.slide_in:
                gridView.a(new j());
                break;

            case R.id.standard:
                gridView.a(new k());
                break;

            case R.id.tilt:
                gridView.a(new l());
                break;

            case R.id.twirl:
                gridView.a(new m());
                break;

            case R.id.wave:
                gridView.a(new com.twotoasters.jazzylistview.a.n());
                break;

            case R.id.zipper:
                gridView.a(new o());
                break;

            default:
                break;
        }
        // Runs after every item, including unknown ones, and the item is always reported as
        // handled.
        AppUtils.hideStatusBar(c());
        return true;

    }

    @Override
    public void onPackageEvent(int eventType) {

        // Every event type is treated alike, using the same id 0 as the call in e().
        j().b(0, null, this);
    }



    /**
     * onActivityCreated
     */
    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        // Id 0 must match the id used in onPackageEvent.
        j().a(0, null, this);
    }

    @Override
    public void m() {

        super.m();
        // A null query empties the field, so a grid filter left by an earlier search is cleared.
        searchView.setQuery(null, true);
        searchView.clearFocus();
        AppUtils.hideStatusBar(c());
    }

    @Override
    public void n() {

        super.n();
        AppUtils.hideStatusBar(c());
        searchView.clearFocus();
    }



    /**
     * <p/>
     * Search view methods
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // A null or empty query removes the filter; any other text filters the grid by it.
        if (TextUtils.isEmpty(newText)) {
            gridView.clearTextFilter();
        }
        else {
            gridView.setFilterText(newText.toString());
        }
        // Returning true marks the change as handled, so SearchView takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows each keystroke; returning true stops SearchView from starting
        // a search of its own.
        searchView.clearFocus();
        return true;
    }


}
