/*
 * Covers its area with a spinner animation and an optional description, and consumes every touch
 * while it is shown. start() makes the spinner visible, starts a dot ticker when a description has
 * been set, and locks the navigation drawer when the host is MainActivity. stop() cancels the
 * ticker, hides the animation and unlocks the drawer. setSpecificProgressContent must be called
 * before start() for the ticker to run. Releasing a touch calls the click-cancel listener, and
 * onBackPressed forwards to the back-cancel listener.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingLayer extends LinearLayout {
    public interface OnClickToCancel { void onCancel(); }
    public interface OnBackToCancel { void onCancel(); }

    protected TextView txtDescription;
    protected TextView txtProgress;
    protected ViewGroup ltContent;
    protected ImageView imgSpinner;
    protected AnimationDrawable frameAnimation;
    protected String specificProgressContent;
    protected OnClickToCancel listener;
    protected OnBackToCancel listenerBack;
    protected Timer timer;

    public WaitingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView();
        // Must stay non-null because activateTimer and setSpecificProgressContent call isEmpty on
        // it; passing null to the setter throws.
        specificProgressContent = "";
    }

    protected void lockIfHasDrawerLayout(boolean lock) {
        Activity activity = UIHelper.scanForActivity(getContext());
        if (activity instanceof MainActivity) {
            DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // The drawer stays closed and locked while waiting; stop() passes false to unlock
                // it.
                drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    protected void inflateContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating into this view makes the container the layer itself, so the lookups below
        // search its own children.
        View container = inflater.inflate(R.layout.waiting_layer, this);
        txtDescription = (TextView) container.findViewById(R.id.txtDescription);
        txtProgress = container.findViewById(R.id.txtProgress);
        ltContent = (ViewGroup) container.findViewById(R.id.ltContent);
        imgSpinner = (ImageView) container.findViewById(R.id.imgSpinner);
        startFrameAnimation();
    }

    /***
     *Public Methods
     */

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the timer after cancel lets a later start() create a new timer, since
            // activateTimer only runs when timer is null.
            timer.purge();
            timer = null;
        }
    }

    public  void onBackPressed() {
        if (listenerBack != null) {
            listenerBack.onCancel();
        }
    }



    /***
     *Public Methods
     */

    public void start() {
        startFrameAnimation();
        activateTimer();
        lockIfHasDrawerLayout(true);
    }
    public void stop() {
        stopTimer();
        // Stop animation
        if (frameAnimation != null) {
            // The animation is hidden rather than stopped; the else branch in startFrameAnimation
            // makes it visible again on the next start().
            frameAnimation.setVisible(false, false);
        }
        lockIfHasDrawerLayout(false);
    }

    protected void startFrameAnimation() {
        if (frameAnimation == null) {
            // The drawable is read in a posted runnable on the view's message queue and cast to
            // AnimationDrawable; frameAnimation stays null until that runnable runs.
            imgSpinner.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation = (AnimationDrawable) imgSpinner.getDrawable();
                    frameAnimation.setCallback(imgSpinner);
                    frameAnimation.start();
                    frameAnimation.setVisible(true, true);
                }
            });
        } else {
            frameAnimation.setVisible(true, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both paths return true, so all touches are consumed and never reach the views
        // underneath; only ACTION_UP calls the listener.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(listener!=null)
            {
                listener.onCancel();
                LogUtils.i("Dialog was touch");
            }
            return true;
        }
        return true;
    }
    private void activateTimer(){
        // The ticker starts only with a non-empty description and no running timer, so repeated
        // start() calls never stack timers.
        if (!specificProgressContent.isEmpty() && timer==null) {
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    CoreAppService.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer thread posts to the UI thread, which owns the view. Each
                            // tick, every 700 ms after a 1 ms delay, steps "" → "." → ".." → "..."
                            // → "" and back to "."; any other text gets a dot appended.
                            String currentProgress = txtProgress.getText().toString();
                            if(currentProgress.equalsIgnoreCase("...")){
                                txtProgress.setText("");
                            }else if(currentProgress.equalsIgnoreCase("..")){
                                txtProgress.setText("...");
                            }else if(currentProgress.equalsIgnoreCase(".")){
                                txtProgress.setText("..");
                            } else {
                                txtProgress.setText(currentProgress + ".");
                            }
                        }
                    });
                }
            };

            timer = new Timer("WaitingLayer");
            timer.schedule(doAsynchronousTask, 1, 700);
        }
    }

    /***
     *Public Methods
     */
    public void setSpecificProgressContent(String content) {
        this.specificProgressContent = content;
        // An empty string updates the field, which keeps the ticker off, but leaves the earlier
        // description and its visibility as they were.
        if (!content.isEmpty()) {
            ltContent.setVisibility(View.VISIBLE);
            txtDescription.setText(this.specificProgressContent);
        }
    }

    public void setBackToCancelListener(OnBackToCancel listener) {
        this.listenerBack = listener;
    }
}
