/*
 * Shows the splash image, loaded through the app's ImageLoader and fitted to the view. Each
 * onStart resets the counter, starts a background task that loads conversion data, the version
 * string, fonts, filter categories and default filters, and schedules a 5000 ms timer. When the
 * timer fires, a fade-out plays and its end opens LoginActivity and finishes this screen. A
 * launcher start that is not the task root finishes at once.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.onegravity.rteditor.fonts.FontManager;
import com.squareup.picasso.RequestCreator;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    /**
     * Reset to 0 in onStart and raised on the timer tick, so the ">= 1" check passes on the first
     * tick.
     */
    private int countTouch = 0;
    private Timer timer;
    private Animation animFadeOut;
    private ImageView splash;
    /**
     * Delay in milliseconds before the fade-out starts.
     */
    private int TIME_OUT = 5000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        splash = (ImageView) findViewById(R.id.splashMain);
        IImageLoader imageLoader = UIHelper.getODImageLoader(this);
        // The image is loaded only when the loader is the app's own ImageLoader; otherwise the
        // view keeps whatever the layout gives it.
        if(imageLoader instanceof ImageLoader){
            ((ImageLoader) imageLoader).load(splash
                , UIHelper.getUri(this, R.drawable.splash).toString()
                , 0
                , null
                , 0
                , (IProgressWatcher) null
                , new IRequestCreatorBuilder() {
                    @Override
                    public void build(RequestCreator requestCreator) {
                        // fit() scales the image to the ImageView's bounds.
                        requestCreator.fit();
                    }
                });
        }
        // Launched again from the launcher while the app is already running
        if(!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)){
            finish();
            return;
        }
    }

    private void startAnimation() {
        // The Timer runs the task on its own background thread, so the work moves to the UI thread
        // before touching views.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countTouch++;
                        if (countTouch >= 1) {
                            // Cancel and purge stop the timer thread after its single tick.
                            timer.cancel();
                            timer.purge();

                            //If Splash was set image.
                            if (splash != null) {
                                splash.startAnimation(animFadeOut);
                            } else {
                                // Without an image view there is nothing to fade, so the login
                                // screen opens directly.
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

    private void gotoLoginScreen() {
        Intent loginActivity = new Intent(SplashActivity.this,
                LoginActivity.class);
        // CLEAR_TOP together with finish() keeps the splash out of the back stack.
        loginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginActivity);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        countTouch = 0;
        // Starts the loading task again on every onStart; this method does not check
        // hasLoadApplicationData.
        setupApplication();

        animFadeOut = AnimationUtils.loadAnimation(SplashActivity.this,
                R.anim.fadeout);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end of the fade the image is hidden before moving to the login screen.
                if (splash != null) {
                    splash.setVisibility(View.GONE);
                }
                gotoLoginScreen();
            }
        });

        startAnimation();
    }

    private void setupApplication() {
        // Nothing here waits for this task; the timer runs on its own, so the login screen can
        // open before loading ends.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ApplicationDataManager.loadConversionData(SplashActivity.this.getApplicationContext());
                ApplicationDataManager.setVersion(SplashActivity.this.getString(R.string.version));
                FontManager.preLoadFonts(SplashActivity.this.getApplicationContext());

                ApplicationDataManager.loadFilterCategoriesFromResource();
                ApplicationDataManager.loadDefaultFilters();
                // Set only after every load step above has returned.
                ApplicationDataManager.hasLoadApplicationData = true;
                return null;
            }
        };
        // From Honeycomb on, the task runs on the thread pool executor; older versions use
        // execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }
}
