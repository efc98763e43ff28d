/*
 * Shows installed apps in a searchable grid that animates as it scrolls. A loader with id 0 starts
 * once the activity exists and hands the list to showApps, which builds a fresh adapter each time.
 * A package broadcast receiver registered with each view restarts that loader, so the grid follows
 * installs, changes and removals. Toolbar menu items swap the grid's transition effect, and search
 * text drives the grid's text filter. The adapter field is shared with the item click listener,
 * which reads tapped items from it.
 */
package com.drabezo.enlauncher.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import com.twotoasters.jazzylistview.effects.CardsEffect;
import com.twotoasters.jazzylistview.effects.CurlEffect;
import com.twotoasters.jazzylistview.effects.FadeEffect;
import com.twotoasters.jazzylistview.effects.FanEffect;
import com.twotoasters.jazzylistview.effects.FlipEffect;
import com.twotoasters.jazzylistview.effects.FlyEffect;
import com.twotoasters.jazzylistview.effects.GrowEffect;
import com.twotoasters.jazzylistview.effects.HelixEffect;
import com.twotoasters.jazzylistview.effects.ReverseFlyEffect;
import com.twotoasters.jazzylistview.effects.SlideInEffect;
import com.twotoasters.jazzylistview.effects.StandardEffect;
import com.twotoasters.jazzylistview.effects.TiltEffect;
import com.twotoasters.jazzylistview.effects.TwirlEffect;
import com.twotoasters.jazzylistview.effects.WaveEffect;
import com.twotoasters.jazzylistview.effects.ZipperEffect;

import java.util.ArrayList;

/**
 * Fragment class for 'Apps' page.
 */
public class AppsFragment extends Fragment implements LoaderManager.LoaderCallbacks, Toolbar.OnMenuItemClickListener, SearchView.OnQueryTextListener, PackageEventListener {

    /**
     * Package-visible so AppItemClickListener can look up tapped items; replaced with a new
     * instance on every load result.
     */
    AppGridAdapter adapter;
    private JazzyGridView gridView;
    private TextView emptyView;
    private Toolbar toolbar;
    private SearchView searchView;
    /**
     * Created and registered in onCreateView, and unregistered in onDestroyView.
     */
    private PackageUpdateReceiver receiver;

    /**
     * The section number is stored under "section_number" in the arguments; nothing in this class
     * reads it back.
     */
    public static AppsFragment newInstance(int sectionNumber) {
        AppsFragment fragment = new AppsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {

        // Every id gets the same loader type; this class only ever uses id 0.
        return new AppListLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {

        // When the loader's data is dropped, the adapter's items are replaced with null and the
        // empty text is shown.
        adapter.replaceItems(null);

        emptyView.setVisibility(android.view.View.VISIBLE);
        gridView.setEmptyView(emptyView);

    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {

        // The loader's result is passed on as a raw ArrayList.
        showApps(loader, (ArrayList)o);
    }

    /**
     * Builds a new adapter instead of refilling the old one, so the grid sees new data only when
     * setAdapter runs below.
     */
    public void showApps(Loader loader, ArrayList data) {

        adapter = new AppGridAdapter(getActivity());

        adapter.replaceItems(data);

        // When isAdded() is false the views are left untouched and the new adapter is only kept in the
        // field.
        if (isAdded()) {

            // With no items, the grid keeps whatever adapter it had, and the empty text is made
            // visible and set as the grid's empty view.
            if (!adapter.isEmpty()) {

                gridView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                searchView.clearFocus();

            } else {
                emptyView.setVisibility(android.view.View.VISIBLE);
                gridView.setEmptyView(emptyView);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Grid view.
        View rootView = inflater.inflate(R.layout.fragment_apps, container, false);

        //Empty view.
        emptyView = (TextView)rootView.findViewById(R.id.textView_empty);
        //Toolbar

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The items of this menu pick the grid's transition effect in onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(this);

        searchView = (SearchView)rootView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);
        // No submit button is shown; filtering happens as the text changes, in onQueryTextChange.
        searchView.setSubmitButtonEnabled(false);
        searchView.clearFocus();

        gridView = (JazzyGridView)rootView.findViewById(R.id.gridView_apps);
        // The starting effect, the same one the slide_in menu item sets.
        gridView.setTransitionEffect(new SlideInEffect());
        // Turns on the grid's text filtering, which onQueryTextChange drives with setFilterText
        // and clearTextFilter.
        gridView.setTextFilterEnabled(true);
        // Taps go to AppItemClickListener, which resolves the item through this fragment's adapter
        // field.
        gridView.setOnItemClickListener(new AppItemClickListener(this));

        gridView.requestFocus();

// Package add/remove broadcast receiver.
        receiver = new PackageUpdateReceiver();
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme to match
        // them.
        filter.addDataScheme("package");
        // Registered on the activity, so onDestroyView unregisters it from the same activity.
        getActivity().registerReceiver(receiver, filter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers a new receiver, so the one for this view goes with it.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each known item id installs a new effect instance; unknown ids fall to default and
        // change nothing.
        switch (item.getItemId()) {

            case R.id.cards:
                gridView.setTransitionEffect(new CardsEffect());
                break;

            case R.id.curl:
                gridView.setTransitionEffect(new CurlEffect());
                break;

            case R.id.fade:
                gridView.setTransitionEffect(new FadeEffect());
                break;

            case R.id.fan:
                gridView.setTransitionEffect(new FanEffect());
                break;

            case R.id.flip:
                gridView.setTransitionEffect(new FlipEffect());
                break;

            case R.id.fly:
                gridView.setTransitionEffect(new FlyEffect());
                break;

            case R.id.grow:
                gridView.setTransitionEffect(new GrowEffect());
                break;

            case R.id.helix:
                gridView.setTransitionEffect(new HelixEffect());
                break;

            case R.id.reverse_fly:
                gridView.setTransitionEffect(new ReverseFlyEffect());
                break;

            case R.id.slide_in:
                gridView.setTransitionEffect(new SlideInEffect());
                break;

            case R.id.standard:
                gridView.setTransitionEffect(new StandardEffect());
                break;

            case R.id.tilt:
                gridView.setTransitionEffect(new TiltEffect());
                break;

            case R.id.twirl:
                gridView.setTransitionEffect(new TwirlEffect());
                break;

            case R.id.wave:
                gridView.setTransitionEffect(new WaveEffect());
                break;

            case R.id.zipper:
                gridView.setTransitionEffect(new ZipperEffect());
                break;

            default:
                break;
        }
        // Runs for every item, unknown ones included, and returning true reports the click as
        // handled.
        AppUtils.hideStatusBar(getActivity());
        return true;

    }

    @Override
    public void onPackageEvent(int eventType) {

        // Every event type is treated alike, using the same id 0 as the call in onActivityCreated().
        getLoaderManager().restartLoader(0, null, this);
    }



    /**
     * onActivityCreated
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Id 0 ties this loader to the restartLoader call in onPackageEvent. initLoader reuses an
        // existing loader with that id instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {

        super.onResume();
        // A null query empties the search box, and that text change reaches onQueryTextChange,
        // which clears the grid filter.
        searchView.setQuery(null, true);
        searchView.clearFocus();
        AppUtils.hideStatusBar(getActivity());
    }

    @Override
    public void onPause() {

        super.onPause();
        AppUtils.hideStatusBar(getActivity());
        searchView.clearFocus();
    }



    /**
     * <p/>
     * Search view methods
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Null or empty text removes the filter; any other text, such as "ma", is handed to the
        // grid as its filter text.
        if (TextUtils.isEmpty(newText)) {
            gridView.clearTextFilter();
        }
        else {
            gridView.setFilterText(newText.toString());
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting only drops focus, because the filter is already applied while typing.
        searchView.clearFocus();
        return true;
    }


}
