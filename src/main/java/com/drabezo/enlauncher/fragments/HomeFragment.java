/*
 * Builds the home page. It inflates the layout, fills a text view with the string from
 * AppUtils.getQuote and clears focus from an edit field.
 */
package com.drabezo.enlauncher.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabezo.enlauncher.R;
import com.drabezo.enlauncher.utils.AppUtils;

/**
 * <p/>
 * Fragment class for Widgets page
 *
 */
public class HomeFragment extends Fragment {

    TextView quotesView;
    EditText focusField;

    /**
     * Stores the section number under "section_number"; nothing in this class reads it back.
     */
    public static HomeFragment newInstance(int sectionNumber) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        quotesView = (TextView)rootView.findViewById(R.id.textViewQuotes);
        // The text is fetched once, each time the view is created.
        quotesView.setText(AppUtils.getQuote(getActivity()));
        focusField = (EditText)rootView.findViewById(R.id.editTextFocus);
        // Focus is cleared from the edit field as soon as it is found in the new view.
        focusField.clearFocus();

        return rootView;
    }

}
