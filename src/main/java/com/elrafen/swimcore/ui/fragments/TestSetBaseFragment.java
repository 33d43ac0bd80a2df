/*
 * Gives test-set fragments a waiting screen built on a TestSetSavingLayer found in the layout. The
 * layer is optional for displaying, dismissing and checking the screen, which do nothing when it
 * is absent. displayMessage and the delayed dismiss use it without that check.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;

public class TestSetBaseFragment extends BaseFragment {
    private TestSetSavingLayer waitingLayer;

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        initWaitingLayer(rootView);
    }
    protected void initWaitingLayer(View rootView) {
        waitingLayer = rootView.findViewById(R.id.waitingBackgroundView);
        if (waitingLayer != null) {
            // Returning true consumes every touch that reaches the layer while it is shown.
            waitingLayer.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void displayWaitingScreen(String message) {
        if(waitingLayer == null)
            return;

        // Only the first display makes the layer visible and brings it to the front; repeated
        // calls just replace the message and call start again.
        if(waitingLayer.getVisibility() != View.VISIBLE) {
            waitingLayer.setVisibility(View.VISIBLE);
            waitingLayer.bringToFront();
            waitingLayer.invalidate();
        }

        waitingLayer.setSpecificProgressContent(message);
        waitingLayer.start();
    }

    @Override
    public void dismissWaitingScreen() {
        if(waitingLayer != null) {
            waitingLayer.stop();
            waitingLayer.setVisibility(View.GONE);
        }
    }

    public boolean isWaitingScreenDisplayed(){
        if(waitingLayer == null)
            return false;

        return waitingLayer.getVisibility() == View.VISIBLE;
    }

    protected void displayMessage(String message, int style) {
        waitingLayer.displayMessage(message, style);
    }

    protected void waitAndDismissMessage() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one. After 3000 ms the screen is dismissed only if the layer still
        // reports a message on display.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingLayer.isDisplayingMessage())
                    dismissWaitingScreen();
            }
        }, 3000);
    }
}
