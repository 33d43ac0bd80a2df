/*
 * Shows a full-screen waiting layer with a frame-animated spinner and an optional description
 * whose trailing dots cycle. onStart stretches the window to fill the screen and calls start.
 * start shows the description block and runs a dot-cycling Timer only when specificProgressContent
 * is non-empty; stop cancels the timer and hides the animation. Back presses and touch-ups are
 * forwarded to cancel listeners when they are set.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingDialog  extends  BaseDialog{
    private OnClickToCancel listener;
    private OnBackToCancel listenerBack;
    private ViewGroup ltContent;
    private TextView txtProgress;
    private TextView txtDescription;
    private String specificProgressContent;
    private Timer timer;
    AnimationDrawable frameAnimation;

    public WaitingDialog(){}

    public WaitingDialog(String specificProgressContent) {
       this.specificProgressContent = specificProgressContent;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int layoutResourceId = R.layout.waiting_layer ;

        View view = layoutInflater.inflate(layoutResourceId, viewGroup, false);

        txtDescription = view.findViewById(R.id.txtDescription);
        txtProgress = view.findViewById(R.id.txtProgress);
        ltContent = view.findViewById(R.id.ltContent);
        ImageView imageView = view.findViewById(R.id.imgSpinner);
        // The spinner's drawable must be an AnimationDrawable. Its callback is set to the
        // ImageView so each frame redraws that view.
        frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.setCallback(imageView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized after super.onStart, once the dialog exists, so the layer covers
        // the whole screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.start();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "WaitingDialog";
        super.onAttach(activity);
    }

    /**
     * Cancels, purges and clears the timer so that a later activateTimer call can create a fresh
     * one.
     */
    public void stopTimer(){
        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void onBackPressed(){
        if (listenerBack != null){
            listenerBack.onCancel();
        }
    }

    public void start(){
        // With null or empty content, ltContent keeps its layout visibility and no timer is
        // started.
        if (specificProgressContent != null && !specificProgressContent.isEmpty()) {
            ltContent.setVisibility(View.VISIBLE);
            txtDescription.setText(specificProgressContent);
        }
        activateTimer();
        // setVisible(true, true) restarts the spinner animation from its first frame.
        frameAnimation.setVisible(true, true);
    }

    public void stop(){
        stopTimer();
        frameAnimation.setVisible(false, false);
    }

    /**
     * Only ACTION_UP is consumed, and it returns true even when no listener is set; every other
     * action returns false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.listener != null){
                listener.onCancel();
                LogUtils.i("Dialog was touch");
            }
            return true;
        }
        return false;
    }

    private  void  activateTimer(){
        if (specificProgressContent != null && !specificProgressContent.isEmpty()) {
            // The null check keeps repeated start calls from stacking several timers.
            if (timer == null) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the text change is posted
                        // to the current activity's UI thread.
                        CoreAppService.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String progress = txtProgress.getText().toString();

                                // Cycles "" to "." to ".." to "..." and back to "". Any other text
                                // gets a dot appended. With the 1 ms delay and 700 ms period,
                                // starting from empty text shows "." at 1 ms, ".." at 701 ms,
                                // "..." at 1401 ms and "" at 2101 ms.
                                if (progress.equalsIgnoreCase("..."))
                                    progress = "";
                                else if (progress.equalsIgnoreCase(".."))
                                    progress = "...";
                                else if (progress.equalsIgnoreCase("."))
                                    progress = "..";
                                else
                                    progress += ".";

                                txtProgress.setText(progress);
                            }
                        });
                    }
                };

                timer = new Timer("WaitingLayer");

                timer.schedule(task, 1, 700);
            }
        }
    }

    /**
     * Takes effect at the next start call; a timer that is already running is not affected.
     */
    public void setSpecificProgressContent(String specificProgressContent) {
        this.specificProgressContent = specificProgressContent;
    }

    public interface OnClickToCancel {
        void  onCancel();
    }

    public void setBackToCancelListener(OnBackToCancel listener) {
        this.listenerBack = listener;
    }

    public interface OnBackToCancel {
        void  onCancel();
    }
}
