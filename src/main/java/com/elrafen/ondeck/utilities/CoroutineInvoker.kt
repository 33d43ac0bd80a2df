/*
 * Runs blocking tasks off the main thread in GlobalScope coroutines and hands results or error
 * messages back on the main dispatcher. The network-aware invoke checks connectivity first and
 * passes a random id to prepare. It registers the launched Job under that id in runningJobs and
 * removes it in finally, so cancelRequest with that id can stop the task. The request is bounded
 * by REQUEST_TIMEOUT. The other two entry points skip the connectivity check, the timeout and
 * registration, and run through the private execute helpers.
 */
package com.elrafen.ondeck.utilities

import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.managers.ConnectionManager
import java.lang.reflect.UndeclaredThrowableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@Suppress("unused")
class CoroutineInvoker {

    companion object {
        /**
         * Maps each id handed to prepare to its Job; every access synchronizes on the map itself,
         * because jobs finish on background threads.
         */
        val runningJobs: HashMap<String, Job> = HashMap()

        fun cancelRequest(jobId: String?) {
            if (jobId != null) {
                synchronized(runningJobs) {
                    val job = runningJobs[jobId]
                    job?.cancel()
                    runningJobs.remove(jobId)
                }
            }
        }

        fun cancelAllRequests() {
            synchronized(runningJobs) {
                // Cancels every registered job but leaves its entry in place; each entry is
                // removed by the finally block of its own coroutine as it unwinds.
                for ((key, job) in runningJobs) {
                    LogUtils.i("CoroutineInvoker-xxxxxxxxx => Cancel the tasks $key")
                    job?.cancel()
                }
            }
        }

        const val REQUEST_TIMEOUT = 30000L
        fun <R> invoke(task: () -> R, callback: ((R) -> Unit)? = null,
                       error: ((String?) -> Unit)? = null, prepare: ((String) -> Unit)? = null) {
            // Without a usable connection, error runs synchronously on the caller's thread and
            // nothing is launched or registered.
            if (!ConnectionManager.hasUsableNetworkConnection()) {
                error?.invoke("No Internet Connection")
                return
            }
            val uid = Utils.getRandomInt().toString()
            val job = GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    prepare?.invoke(uid)
                }
                val startTime = System.currentTimeMillis()
                try {
                    // After REQUEST_TIMEOUT (30000 ms) the task is interrupted and the timeout
                    // reaches error.
                    val result = withTimeout(REQUEST_TIMEOUT) {
                        runInterruptible { task() }
                    }
                    // the callback is called only when the task completed in time
                    if (isActive) {
                        withContext(Dispatchers.Main) {
                            callback?.invoke(result as R)
                        }
                    }
                } catch (ex: BaseException) {
                    if (isActive) {
                        withContext(Dispatchers.Main) {
                            error?.invoke(ex.message)
                        }
                    }
                } catch (ex: Throwable) {
                    // A job cancelled through cancelRequest is no longer active, so neither
                    // callback nor error fires. A timeout cancels only the withTimeout block, so
                    // the outer coroutine stays active and reports it here.
                    if (isActive) {
                        withContext(Dispatchers.Main) {
                            if (ex is UndeclaredThrowableException) {
                                error?.invoke("Cannot connect to server!")
                            } else {
                                error?.invoke(ex.message)
                            }
                        }
                    }
                } finally {
                    synchronized(runningJobs) { runningJobs.remove(uid) }
                }
                // Logged on both success and failure, since every exception is caught above.
                val endTime = System.currentTimeMillis() - startTime
                LogUtils.i("CoroutineInvoker-xxxxxxxxx => Completed in $endTime ms")
            }
            synchronized(runningJobs) { runningJobs[uid] = job }
        }

        /**
         * When called with only a lambda, Kotlin picks this overload over the generic one because
         * it needs no default parameters; exceptions from task are not caught here.
         */
        fun invoke(task: () -> Unit) {
            GlobalScope.launch {
                val startTime = System.currentTimeMillis()
                execute(task)
                val endTime = System.currentTimeMillis() - startTime
                LogUtils.i("CoroutineInvoker-single task => $task Completed in $endTime ms")
            }
        }

        fun <T, V> invokeWithData(data: T, task: (T) -> V, callback: (V) -> Unit) {
            GlobalScope.launch {
                val startTime = System.currentTimeMillis()
                val result = execute(data, task)
                // callback runs on the background dispatcher rather than Main.
                callback(result)
                val endTime = System.currentTimeMillis() - startTime
                LogUtils.i("CoroutineInvoker-xxxxxxxxx => Completed in $endTime ms")
            }
        }


        private suspend fun <T, V> execute(data: T, task: (T) -> V): V {
            // coroutineScope waits for its async child, so deferred is already complete and await
            // only returns the value or rethrows the task's exception.
            val deferred = coroutineScope {
                async {
                    task(data)
                }
            }
            return deferred.await()
        }

        private suspend fun <R> execute(task: () -> R): R {
            val deferred = coroutineScope {
                async {
                    task()
                }
            }
            return deferred.await()
        }
    }
}
