package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Empty fragment that holds the content area until a real screen is shown; the navigation
 * removes it when it opens any other fragment.
 */
public class PlaceHolderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated: an empty FrameLayout only takes up the content area's space.
        return new FrameLayout(inflater.getContext());
    }
}
