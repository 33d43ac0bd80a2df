/*
 * Base for test-set screens that use a TestSetSavingLayer, looked up by the id
 * waitingBackgroundView, as their waiting screen. initUIControls finds the layer. The display,
 * dismiss and query calls do nothing without it, while displayMessage and waitAndDismissMessage
 * expect it to exist. While the layer is visible it consumes touches.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.TestSetSavingLayer;

public class TestSetBaseFragment extends BaseFragment {
    private TestSetSavingLayer waitingLayer;

    @Override
    protected void initUIControls(View _bodyView) {
        super.initUIControls(_bodyView);
        initWaitingLayer(_bodyView);
    }

    protected void initWaitingLayer(View _bodyView){
        waitingLayer = (TestSetSavingLayer) _bodyView.findViewById(R.id.waitingBackgroundView);
        if (waitingLayer != null){
            waitingLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming every touch keeps taps from reaching the views underneath the
                    // layer.
                    return true;
                }
            });
        }
    }

    @Override
    public void displayWaitingScreen(String message) {
        if (waitingLayer == null){
            return;
        }
        // Showing, raising and redrawing happen only on the first call; later calls just update
        // the message and restart the layer.
        if (waitingLayer.getVisibility() != View.VISIBLE){
            waitingLayer.setVisibility(View.VISIBLE);
            waitingLayer.bringToFront();
            waitingLayer.invalidate();
        }
        waitingLayer.setSpecificProgressContent(message);
        waitingLayer.start();
    }

    @Override
    public void dismissWaitingScreen() {
        if (waitingLayer != null){
            waitingLayer.stop();
            waitingLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isWaitingScreenDisplayed() {
        return waitingLayer != null && waitingLayer.getVisibility() == View.VISIBLE;
    }

    protected void displayMessage(String message, int messageType) {
        waitingLayer.displayMessage(message, messageType);
    }

    /**
     * Three seconds after the call, hides the layer, but only if it is still displaying a message.
     * The check runs on the calling thread's looper.
     */
    protected void waitAndDismissMessage() {

        Handler myHandler = new Handler();

        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (waitingLayer.isDisplayingMessage()) {
                    dismissWaitingScreen();
                }
            }

        }, 3000);
    }
}
