/*
 * Main screen that records itself as the application's current main activity.
 */
package com.elrafen.sportsmotion.ui.activity;

import android.content.Context;

import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.sportsmotion.SportsMotionApplication;

public class HomeActivity extends MainActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the static field always points to the most recently started
        // instance.
        SportsMotionApplication.mainActivity = this;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as its Context.
        return this;
    }
}
