/*
 * A dialog fragment that inflates fragment_expand_image and returns it as its view, taking no
 * arguments and binding no data; newInstance simply returns a new instance.
 */
package com.zenvavik.blushparlour.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvavik.blushparlour.R;

public class ExpandImageFragment extends DialogFragment {
    /**
     * Keeps the inflated root so that it can still be reached after onCreateView returns.
     */
    View view;
    public static ExpandImageFragment newInstance() {
        return new ExpandImageFragment();
    }

    public ExpandImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_expand_image, container, false);
        return view;
    }
}
