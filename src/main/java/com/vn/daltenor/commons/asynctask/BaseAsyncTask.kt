package com.vn.daltenor.commons.asynctask

import java.util.concurrent.atomic.AtomicBoolean

/**
 * [Kotlin] AsyncTask enables proper and easy use of the UI thread. This class allows to perform
 * background operations and publish results on the UI thread without having to manipulate
 * threads and/or handlers.
 *
 * An asynchronous task is defined by a computation that runs on a background thread and whose
 * result is published on the UI thread. An asynchronous task is defined by 3 generic types,
 * called `Params`, `Progress` and `Result`,
 * and 4 steps, called `onPreExecute`, [doInBackground],
 * [onProgressUpdate] and [onPostExecute].
 *
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {
    /**
     * A task moves once from IDLE to RUNNING to FINISHED and never returns to IDLE.
     */
    enum class State {
        IDLE, RUNNING, FINISHED
    }

    /**
     * Atomic, so cancel may be called from any thread while the background work reads the flag.
     */
    private val cancelled = AtomicBoolean()
    /**
     * Written without synchronization; callers keep it on one thread.
     */
    protected var currentState: State = State.IDLE
    val isCancelled: Boolean
        get() = cancelled.get()
    val isFinished: Boolean
        get() = currentState == State.FINISHED

    /**
     * Runs on the UI thread before [doInBackground].
     *
     * @see onPostExecute
     * @see doInBackground
     */
    protected open fun onPreExecute() {}

    /**
     * Starts the task with the given parameters.
     *
     * @param params The parameters of the task.
     *
     * @return This task.
     *
     * @see onPreExecute
     * @see onPostExecute
     */
    protected abstract fun execute(vararg params: Params): BaseAsyncTask<Params, Progress, Result>?

    /**
     *
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by [doInBackground].
     *
     * @see onPostExecute
     * @see doInBackground
     */
    protected open fun onPostExecute(result: Result?) {}

    /**
     *
     * This method won't be invoked if the task wasn't cancelled.
     *
     * @param result The result, if any, computed in
     * [doInBackground], can be null
     *
     * @see cancel
     * @see doInBackground
     */
    protected open fun onCancelled(result: Result?) {}

    /**
     *
     * This method won't be invoked if the task wasn't cancelled.
     *
     * @see cancel
     * @see onCancelled
     */
    protected open fun onCancelled() {}

    /**
     * Runs on the UI thread after [publishProgress] is invoked.
     * The specified values are the values passed to [publishProgress].
     *
     * @param progress The values indicating progress.
     *
     * @see publishProgress
     * @see doInBackground
     */
    protected open fun onProgressUpdate(vararg progress: Progress) {}

    /**
     * This method can be invoked from [doInBackground] to
     * publish updates on the UI thread while the background computation is
     * still running. Each call to this method will trigger the execution of
     * [onProgressUpdate] on the UI thread.
     *
     * [onProgressUpdate] will not be called if the task has been
     * canceled.
     *
     * @param progress The progress values to update the UI with.
     *
     * @see onProgressUpdate
     * @see doInBackground
     */
    protected open fun publishProgress(vararg progress: Progress) {}

    /**
     *
     * Marks the task as cancelled when [mayInterruptIfRunning] is `true` and clears
     * the mark otherwise. When the task is marked as cancelled, [onCancelled] will be
     * invoked instead of [onPostExecute] once the task finishes.
     *
     * This method may be invoked on any thread.
     *
     * @param mayInterruptIfRunning whether the task is to be marked as cancelled.
     *
     * @return always `true`
     *
     * @see BaseAsyncTask.onCancelled
     * @see BaseAsyncTask.isCancelled
     */
    open fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Passing false clears an earlier cancel, so the flag holds only the last call's argument.
        cancelled.set(mayInterruptIfRunning)
        return true
    }

    /**
     * Exactly one of the two completion callbacks runs, chosen by the cancel flag at this moment,
     * so a cancel made after the work ends still takes effect.
     */
    protected fun finish(result: Result?) {
        if (isCancelled) {
            onCancelled(result)
        } else {
            onPostExecute(result)
        }
        // The task reads as finished only after the callback returns, so the callback itself still
        // sees it unfinished.
        currentState = State.FINISHED
    }
}
