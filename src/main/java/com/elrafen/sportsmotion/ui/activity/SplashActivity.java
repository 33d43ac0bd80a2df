/*
 * Shows a splash screen while application data loads in the background, then moves to the login
 * screen. Each onStart begins the background setup, prepares a fade-out animation whose end opens
 * login, and starts a five-second timer. When the timer fires, it either runs the fade-out or goes
 * straight to login if there is no splash image. A copy that is opened from the launcher while the
 * app already has a task closes itself at once.
 */
package com.elrafen.sportsmotion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.onegravity.rteditor.fonts.FontManager;
import com.elrafen.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * It displays the splash screen
 */
public class SplashActivity extends AppCompatActivity {
    private ImageView splash;
    /**
     * Single-use timer; a new one is created on each onStart and cancelled once it fires.
     */
    private Timer timer;
    // the number of touch counter
    private int countTouch = 0;
    private Animation animFadeOut;
    /**
     * Delay in milliseconds before the splash ends: 5 * 1000 = 5000.
     */
    private int TIME_OUT = 5 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setSplashScreen();
    }

    /*
     * Apply the splash screen and all needed properties of IU Components on this Activity
     */
    protected void setSplashScreen() {
        setContentView(R.layout.splash_screen);

        // When the app already has a task, a launcher MAIN intent would stack a second splash on
        // top, so this copy finishes and the existing task comes back to the front.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
    }

    /**
     * Start the animation of fading out splash picture
     */
    private void startAnimation() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so touching views has to be posted to
                // the UI thread.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter was reset to 0 in onStart, so after this increment the check
                        // passes on the first run.
                        countTouch++;
                        if (countTouch >= 1) {
                            timer.cancel();
                            timer.purge();
                            // With an image, login opens from the fade-out listener when the
                            // animation ends; without one, login opens at once.
                            if (splash != null) {
                                splash.setVisibility(View.GONE);
                                splash.startAnimation(animFadeOut);
                            } else {
                                gotoLoginScreen();
                            }
                        }
                    }
                });
            }
        };

        timer = new Timer("SplashScreen");
        timer.schedule(task, TIME_OUT);
    }

    /**
     * Go to the login screen
     */
    private void gotoLoginScreen() {
        Intent intent =
                new Intent(SplashActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing the splash keeps Back from returning to it once login is shown.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reset on every start so that the timer callback counts from zero again.
        this.countTouch = 0;
        this.setupApplication();

        this.animFadeOut = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fadeout);

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gotoLoginScreen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // The listener must be attached before startAnimation, because the timer path relies on
        // onAnimationEnd to reach the login screen.
        this.animFadeOut.setAnimationListener(animationListener);

        this.startAnimation();
    }

    protected void setupApplication() {
        // All loading runs off the UI thread; hasLoadApplicationData is set to true only after
        // every load step has finished.
        JavaAsyncTask<Void, Void, Void> setupAppTask = new JavaAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothings) {
                ApplicationDataManager.loadConversionData(getApplicationContext());
                ApplicationDataManager.setVersion("4.41.19");

                FontManager.preLoadFonts(getApplicationContext());

                ApplicationDataManager.loadFilterCategoriesFromResource();
                ApplicationDataManager.loadDefaultFilters();
                ApplicationDataManager.hasLoadApplicationData = true;

                return null;
            }
        };
        setupAppTask.execute();
    }
}
