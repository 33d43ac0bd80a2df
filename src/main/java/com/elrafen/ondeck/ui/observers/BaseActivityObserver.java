/*
 * Base for observers of an activity's lifecycle: subclasses implement one method for each of
 * create, start, resume, pause and stop. The annotations tie each method to its event, and the
 * generated adapter class calls them. It also reports whether the observed lifecycle is at least
 * started.
 */
package com.elrafen.ondeck.ui.observers;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class BaseActivityObserver implements LifecycleObserver {
    private Lifecycle lifecycle;
    /**
     * Leaves lifecycle null, so isActivityOnnForeGround may only be used on instances built with
     * the two-argument constructor.
     */
    public BaseActivityObserver() {
    }
    /**
     * Only the lifecycle is kept; the context is not stored.
     */
    public BaseActivityObserver(Context activityContext, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public abstract void onActivityPaused();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public abstract void onActivityResumed();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public abstract void onActivityStarted();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public abstract void onActivityStopped();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public abstract void onActivityCreated();


    /**
     * True from STARTED on, which includes RESUMED, so the activity counts as foreground between
     * start and stop.
     */
    public boolean isActivityOnnForeGround(){
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
