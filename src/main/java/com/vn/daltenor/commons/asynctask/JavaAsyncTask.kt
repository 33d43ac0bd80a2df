package com.vn.daltenor.commons.asynctask

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * [Kotlin] AsyncTask enables proper and easy use of the UI thread. This class allows to perform
 * background operations and publish results on the UI thread without having to manipulate
 * threads and/or handlers.
 *
 *
 * AsyncTask is designed to be a helper class around [Thread] and [android.os.Handler]
 * and does not constitute a generic threading framework. AsyncTasks should ideally be
 * used for short operations (a few seconds at the most.) If you need to keep threads
 * running for long periods of time, it is highly recommended you use the various APIs
 * provided by the `java.util.concurrent` package such as [Executor] and
 * [ThreadPoolExecutor].
 *
 *
 * An asynchronous task is defined by a computation that runs on a background thread and
 * whose result is published on the UI thread. An asynchronous task is defined by 3 generic
 * types, called `Params`, `Progress` and `Result`,
 * and 4 steps, called [onPreExecute], [doInBackground],
 * [onProgressUpdate] and [onPostExecute].
 *
 * <div class="special reference">
 * <h3>Developer Guides</h3>
 * For more information about using tasks and threads, read the
 * [Processes and Threads](https://developer.android.com/guide/components/processes-and-threads.html) developer guide.
 * </div>
 *
 * <h2>Usage</h2>
 * JavaAsyncTask must be subclassed to be used. The subclass will override at least
 * one method ([doInBackground]), and most often will override a
 * second method [onPostExecute].
 *
 * Here is an example of subclassing:
 * <pre class="prettyprint">
 * private class DownloadFilesTask extends JavaAsyncTask&lt;URL, Integer, Long&gt; {
 * protected Long doInBackground(URL... urls) {
 * int count = urls.length;
 * long totalSize = 0;
 * for (int i = 0; i &lt; count; i++) {
 * totalSize += Downloader.downloadFile(urls[i]);
 * publishProgress((int) ((i / (float) count) * 100));
 * // Escape early if cancel() is called
 * if (isCancelled()) break;
 * }
 * return totalSize;
 * }
 *
 * protected void onProgressUpdate(Integer... progress) {
 * setProgressPercent(progress[0]);
 * }
 *
 * protected void onPostExecute(Long result) {
 * showDialog("Downloaded " + result + " bytes");
 * }
 * }
 * </pre>
 *
 * Once created, a task is executed very simply:
 * <pre class="prettyprint">
 * new DownloadFilesTask().execute(url1, url2, url3);
 * </pre>
 *
 *
 * <h2>AsyncTask's generic types</h2>
 * The three types used by an asynchronous task are the following:
 *  1. `Params`, the type of the parameters sent to the task upon
 * execution.
 *  1. `Progress`, the type of the progress units published during
 * the background computation.
 *  1. `Result`, the type of the result of the background
 * computation.
 *
 *
 *
 * Not all types are always used by an asynchronous task. To mark a type as unused,
 * simply use the type [Void]:
 * <pre>
 * private class MyTask extends JavaAsyncTask&lt;Void, Void, Void&gt; { ... }
 * </pre>
 *
 * <h2>The 4 steps</h2>
 * When an asynchronous task is executed, the task goes through 4 steps:
 *  1. [onPreExecute], invoked on the UI thread immediately after the task
 * is executed. This step is normally used to setup the task, for instance by
 * showing a progress bar in the user interface.
 *  1. [doInBackground], invoked on the background thread
 * after [onPreExecute]
 * finishes executing. This step is used to perform background computation that can
 * take a long time. The parameters of the asynchronous task are passed to this
 * step. The result of the computation must be returned by this step and will be
 * passed back to the last step. This step can also use
 * [publishProgress] to publish one or more units
 * of progress. These values are published on the UI thread, in the
 * [onProgressUpdate] step.
 *  1. [onProgressUpdate], invoked on the UI thread after a
 * call to [publishProgress]. The timing of the execution is
 * undefined. This method is used to display any form of progress in the user
 * interface while the background computation is still executing. For instance,
 * it can be used to animate a progress bar or show logs in a text field.
 *  1. [onPostExecute], invoked on the UI thread after the background
 * computation finishes. The result of the background computation is passed to
 * this step as a parameter.
 *
 *
 * <h2>Cancelling a task</h2>
 * A task can be cancelled at any time by invoking [cancel]. Invoking
 * it with `true` will cause subsequent calls to [isCancelled] to return true.
 * A task whose [doInBackground] throws is marked as cancelled as well.
 * For a cancelled task, [onCancelled] will be invoked instead of [onPostExecute]
 * after [doInBackground]
 * returns. To ensure that a task is cancelled as quickly as possible, you should always
 * check the return value of [isCancelled] periodically from
 * [doInBackground], if possible (inside a loop for instance.)
 *
 *
 * <h2>Threading rules</h2>
 * There are a few threading rules that must be followed for this class to
 * work properly:
 *
 *  * The task instance must be created on the UI thread.
 *  * [execute] must be invoked on the UI thread.
 *  * Do not call [onPreExecute], [onPostExecute], [doInBackground], [onProgressUpdate] manually.
 *  * The task can be executed only once; further calls to [execute] are ignored.
 *
 *
 * <h2>Memory observability</h2>
 * AsyncTask guarantees that all callback calls are synchronized in such a way that the following
 * operations are safe without explicit synchronizations.
 *
 *  * Set member fields in the constructor or in [onPreExecute], and refer to them
 * in [doInBackground].
 *  * Set member fields in [doInBackground], and refer to them in
 * [onProgressUpdate] and [onPostExecute].
 *
 *
 * <h2>Order of execution</h2>
 * Tasks run in parallel on a shared thread pool. When the pool is exhausted, further
 * tasks are handed to a backup executor with an unbounded queue.
 */
abstract class JavaAsyncTask<Params, Progress, Result> : BaseAsyncTask<Params, Progress, Result>() {
    /**
     * Only an IDLE task starts; later calls return this task without running again.
     */
    public override fun execute(vararg params: Params): BaseAsyncTask<Params, Progress, Result> {
        if (currentState == State.IDLE) {
            // The state is set before onPreExecute, so a call to execute from inside it does
            // nothing.
            currentState = State.RUNNING
            onPreExecute()
            // The work always goes to the shared pool, not to the serial executor.
            task = threadPoolExecutor.submit(Runnable {
                // Skipped when cancel has already posted finish for a future that never started.
                if (!taskInvoked.compareAndSet(false, true)) return@Runnable
                var result: Result? = null
                try {
                    // If this throws, result stays null and the task is marked cancelled, so
                    // onCancelled(null) runs in place of onPostExecute.
                    result = doInBackground(*params)
                } catch (t: Throwable) {
                    // A failed computation is reported as a cancellation
                    super@JavaAsyncTask.cancel(true)
                } finally {
                    // The finally block posts finish for both success and failure, so a completion
                    // callback always runs on the main thread.
                    handler.post { finish(result) }
                }
            })
        }
        return this
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to [execute]
     * by the caller of this task.
     *
     * This method can call [publishProgress] to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     *
     * @return A result, defined by the subclass of this task.
     *
     * @see .onPreExecute
     * @see .onPostExecute
     * @see publishProgress
     */
    protected abstract fun doInBackground(vararg params: Params): Result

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
    public override fun publishProgress(vararg progress: Progress) {
        // The flag is checked when posting, so an update already queued can still run after a
        // later cancel.
        if (!isCancelled) {
            handler.post { onProgressUpdate(*progress) }
        }
    }

    /**
     * Stays null until the work is submitted; cancelling before then only sets the flag and
     * returns false.
     */
    var task: Future<*>? = null
    private val taskInvoked = AtomicBoolean(false)
    /**
     * Unlike the base method, this returns whether the future was cancelled, and it always
     * interrupts a running future whatever the argument.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        super.cancel(mayInterruptIfRunning)
        val cancelled = task != null && task!!.cancel(true)
        // A future cancelled before it started never runs, so finish is posted here instead.
        if (cancelled && taskInvoked.compareAndSet(false, true)) {
            handler.post { finish(null) }
        }
        return cancelled
    }

    /**
     * An [Executor] that executes tasks one at a time in serial
     * order. This serialization is global to a particular process.
     */
    class SerialExecutor : Executor {
        /**
         * Not thread-safe on its own; both methods that use it are synchronized.
         */
        val mTasks = ArrayDeque<Runnable>()
        var mActive: Runnable? = null
        @Synchronized
        override fun execute(r: Runnable) {
            // Each runnable is wrapped so the next one is scheduled even when it throws.
            mTasks.offer(Runnable {
                try {
                    r.run()
                } finally {
                    scheduleNext()
                }
            })
            // Starts the chain only when idle; otherwise the running task's finally block picks up
            // this one.
            if (mActive == null) {
                scheduleNext()
            }
        }

        @Synchronized
        private fun scheduleNext() {
            // Clears mActive when the queue is empty, so the next execute call starts a new chain.
            if (mTasks.poll().also { mActive = it } != null) {
                threadPoolExecutor.execute(mActive)
            }
        }
    }

    companion object {
        /**
         * The pool keeps one core thread and grows to twenty; idle threads above the core count
         * exit after three seconds.
         */
        private const val CORE_POOL_SIZE = 1
        private const val MAXIMUM_POOL_SIZE = 20
        private const val KEEP_ALIVE_SECONDS = 3L
        private val sThreadFactory: ThreadFactory = object : ThreadFactory {
            // Numbers threads from 1, for example "AsyncTask #1", for log readability; both pools
            // share this counter.
            private val mCount = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "AsyncTask #" + mCount.getAndIncrement())
            }
        }

        /**
         * An [Executor] that executes tasks one at a time in serial
         * order. This serialization is global to a particular process.
         */
        val serialExecutor = SerialExecutor()
        /**
         * Five fixed threads with an unbounded queue, so tasks sent here are queued and never
         * rejected.
         */
        private const val BACKUP_POOL_SIZE = 5
        val sBackupExecutor: ThreadPoolExecutor by lazy {
            ThreadPoolExecutor(
                BACKUP_POOL_SIZE, BACKUP_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(), sThreadFactory
            )
        }.apply { value.allowCoreThreadTimeOut(true) }
        /**
         * A synchronous queue holds nothing, so a submit while all twenty threads are busy is
         * rejected and lands here.
         */
        private val sRunOnSerialPolicy: RejectedExecutionHandler =
            RejectedExecutionHandler { r, e ->
                Log.w(
                    "JavaAsyncTask",
                    "Exceeded ThreadPoolExecutor pool size"
                )
                // As a last ditch fallback, run it on an executor with an unbounded queue.
                sBackupExecutor.execute(r)
            }
        /**
         * The handler is attached when the companion is initialised, before the first submit.
         */
        val threadPoolExecutor: ThreadPoolExecutor by lazy {
            ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(), sThreadFactory
            )
        }.apply { value.rejectedExecutionHandler = sRunOnSerialPolicy }
        /**
         * Bound to the main looper, so every posted callback runs on the UI thread whatever thread
         * posts it.
         */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Runs the runnable on the serial executor; a null runnable is ignored.
         */
        fun execute(runnable: Runnable?) {
            runnable?.let { serialExecutor.execute(it) }
        }
    }
}
