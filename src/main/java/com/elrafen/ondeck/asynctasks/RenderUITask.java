package com.elrafen.ondeck.asynctasks;

import android.os.AsyncTask;

import com.elrafen.ondeck.activities.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Prepares data in the background and hands it to updateUI on the UI thread, unless the activity
 * that started the task has been closed meanwhile.
 */
public abstract class RenderUITask<Params, Result> extends AsyncTask<Params, Void, Result> {
    /**
     * The reference is weak so that a pending task does not keep a closed activity in memory.
     */
    private final WeakReference<BaseActivity> activityReference;

    public RenderUITask(BaseActivity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    @Override
    protected final void onPostExecute(Result result) {
        BaseActivity activity = activityReference.get();
        // The result is dropped without updateUI when the activity was collected or is closing.
        // The method is final so subclasses cannot skip this check.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        updateUI(result);
    }

    protected abstract void updateUI(Result result);
}
