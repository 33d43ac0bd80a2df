/*
 * Lets the user pick one or two clocks and then start a stopwatch in unified or staggered mode.
 * The two clock buttons set the shared clocks count and show the stagger button only when two
 * clocks are picked. Each start button logs an analytics action and passes clocks and isUnified in
 * a Bundle to showStopWatchView. onStart resets the choice to one clock.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;

public class StopWatchSelectionFragment extends BaseFragment {
    private Button btnClock1;
    private Button btnClock2;
    private Button btnUnify;
    private Button btnStagger;
    /**
     * Number of clocks picked, 1 or 2. The start buttons read it.
     */
    private int clocks = 1;

    /**
     * getListener casts the registered listener to this type.
     */
    public static interface LoginViewListener extends BaseListener {
        void onUserAuthenticated();
    }

    public StopWatchSelectionFragment() {
        super();
        this.viewName = "StopWatchSelectionFragment";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stop_watch_selection_fm, container, false);
        this.initUIControls(v);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public LoginViewListener getListener() {
        // Returns null when no listener is registered; otherwise the listener must implement
        // LoginViewListener for the cast to succeed.
        if (super.getListener() == null) return null;

        return (LoginViewListener) super.getListener();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        btnClock1 = (Button) view.findViewById(R.id.btnClock1);
        btnClock2 = (Button) view.findViewById(R.id.btnClock2);
        btnUnify = (Button) view.findViewById(R.id.btnUnify);
        btnStagger = (Button) view.findViewById(R.id.btnStagger);

        btnClock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClock1.setBackgroundResource(R.drawable.clock1_active);
                btnClock2.setBackgroundResource(R.drawable.clock2_inactive);
                btnStagger.setVisibility(View.GONE);
                clocks = 1;
            }
        });

        btnClock2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClock1.setBackgroundResource(R.drawable.clock1_inactive);
                btnClock2.setBackgroundResource(R.drawable.clock2_active);
                // The staggered option is offered only when two clocks are picked.
                btnStagger.setVisibility(View.VISIBLE);
                clocks = 2;
            }
        });

        btnUnify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one clock the action is labelled "single", with two "unified".
                sendGoogleAnalyticsActionTracking("CoolTools", "stopwatchStart", clocks == 1 ? "single" : "unified");

                Bundle bundle = new Bundle();
                bundle.putInt("clocks", clocks);
                bundle.putBoolean("isUnified", true);
                getMainActivity().showStopWatchView(bundle, true);
            }
        });

        btnStagger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGoogleAnalyticsActionTracking("CoolTools", "stopwatchStart", "staggered");

                Bundle bundle = new Bundle();
                bundle.putInt("clocks", clocks);
                bundle.putBoolean("isUnified", false);
                // This button is visible only after Clock 2 is chosen, so clocks is normally 2
                // here.
                getMainActivity().showStopWatchView(bundle, false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start shows Clock 1 as active, hides the stagger button and sets clocks back to 1.
        btnClock1.setBackgroundResource(R.drawable.clock1_active);
        btnStagger.setVisibility(View.GONE);
        clocks = 1;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        AnalyticsService.INSTANCE.trackScreenView("StopWatch");
    }
}
