/*
 * Hosts the wheel page and registers itself for the circle layout's center-click, item-click,
 * selection and settle callbacks, then loads a banner ad. Item clicks carry an action string that
 * is compared with string resources to open the dialer, camera, an email composer or a web page,
 * and the center click opens this app's store listing. Each launch first checks resolveActivity,
 * so nothing happens when no app can handle the intent. Selection changes are only logged, and
 * settle events do nothing.
 */
package com.drabezo.enlauncher.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabezo.enlauncher.R;
import com.drabezo.enlauncher.views.CircleLayout;
import com.drabezo.enlauncher.views.OnCenterClickListener;
import com.drabezo.enlauncher.views.OnItemClickListener;
import com.drabezo.enlauncher.views.OnItemSettledListener;
import com.drabezo.enlauncher.views.OnSelectionChangeListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * <p/>
 * Fragment class for entry page (wheel)
 * <p/>
 * Also get references of click and other events of circle layout
 * and defines actions on those events.
 *
 */
public class WheelFragment extends Fragment implements OnCenterClickListener,
        OnItemClickListener, OnSelectionChangeListener, OnItemSettledListener {

    /**
     * Held as a field, though only onCreateView uses it, to attach the listeners.
     */
    CircleLayout circleLayout;

    public static WheelFragment newInstance(int sectionNumber) {
        WheelFragment fragment = new WheelFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wheel, container, false);

        //entry page (circle layout).
        circleLayout = (CircleLayout)rootView.findViewById(R.id.main_circle_layout);
        // This fragment takes all four kinds of callback from the circle layout.
        circleLayout.setOnSelectionChangeListener(this);
        circleLayout.setOnItemClickListener(this);
        circleLayout.setOnSettleListener(this);
        circleLayout.setOnCenterClickListener(this);

        //Load ads
        AdView bottomAdView = (AdView)rootView.findViewById(R.id.adView_bottom);
        // A default ad request with no extra options.
        bottomAdView.loadAd(new AdRequest.Builder().build());
        return rootView;
    }

    private void dialPhone() {

        // ACTION_DIAL with no number opens the dialer empty and does not place a call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openBrowser() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The address comes from the google_url string resource.
        intent.setData(Uri.parse(getString(R.string.google_url)));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }


    }
    private void composeEmail(){

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }

    }

    private void openCamera(){

        // Opens a camera app in still-image mode without asking for a result back.
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }

    }
    private void openMarket(){

            // A market: URI with this app's own package name points at its store listing; with no
            // store app installed, the check below skips the launch.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getContext().getPackageName()));
            if (rateIntent.resolveActivity(getContext()
                    .getPackageManager()) != null) {
                startActivity(rateIntent);
            }

    }
    @Override
    public void onCenterClick(){

        Log.d(getClass().getSimpleName(), "onCenterClick");
      // The center click always goes to the store listing.
      openMarket();
    }

    @Override
    public void onItemClick(View v, String action) {

        // TextUtils.equals is null-safe, so a null action matches no branch; any action that is
        // not one of the four resource strings is also ignored.
        if (TextUtils.equals(action, getString(R.string.action_phone))) {

            dialPhone();
        } else if (TextUtils.equals(action, getString(R.string.action_camera))) {

            openCamera();
        } else if (TextUtils.equals(action, getString(R.string.action_email))) {

            composeEmail();
        } else if (TextUtils.equals(action, getString(R.string.action_browser))) {

            openBrowser();
        }
    }

    @Override
    public void onSelectionChanged(View v, String action) {
        // Only logs; the action is appended directly after "onItemSelected" with no separator.
        Log.d(getClass().getSimpleName(), "onItemSelected" + action);

    }

    /**
     * Settling on an item triggers nothing.
     */
    @Override
    public void onItemSettled(View v, String action) {


    }
}
