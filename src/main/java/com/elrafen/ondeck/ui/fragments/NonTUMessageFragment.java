/*
 * Shows a fixed message layout with a single learn-more button, which logs an analytics action and
 * then opens an external page in the browser. While the fragment is visible it tints the status
 * bar, and when it pauses it restores the default color.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class NonTUMessageFragment extends BaseFragment {

    public NonTUMessageFragment() {
        super();
        viewName = "NonTUMessageFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.non_tu_message_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        View btnLearnMore = view.findViewById(R.id.btnLearnMore);
        btnLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Analytics
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("ymca","learn_more","click");
                openUrlInBrowser("http://info.vendor.example/manage-your-ymca-team-far-better");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // title is the field inherited from BaseFragment; nothing in this class assigns it.
        setTitle(title);
        // The tint is reapplied on every start because onPause resets it, so it stays correct
        // after returning from the browser.
        getMainActivity().setStatusBarColor(UIHelper.getResourceColor(getContext(), R.color.ymca_color_status_code_not_submitted));
    }

    @Override
    public void onPause() {
        super.onPause();
        getMainActivity().resetStatusBarColor();
    }

}
