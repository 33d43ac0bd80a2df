/*
 * Manages three kinds of loading UI for a screen whose context and fragment manager come from
 * fmGetter: one tracked waiting screen, a list of progress watchers that show ProgressDialog
 * instances, and a reusable WaitingDialog fragment. Each display path does nothing while the
 * context or fragment manager is null. Creating a listed watcher dismisses the waiting screen, and
 * dismissAllLoadingDialogs tears down all three.
 */
package com.elrafen.core.utilities.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.elrafen.core.R
import com.elrafen.mainset.ui.widget.ProgressDialog
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.dialogs.WaitingDialog
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker

class CommonProgressingDialog(private val fmGetter: FragmentManagerGetter) {
    interface FragmentManagerGetter {
        val context: Context?
        val fragmentManager: FragmentManager?
    }

    /**
     * The watcher behind the waiting screen; it is non-null exactly while that screen counts as
     * displayed.
     */
    private var activityWatcher: IProgressWatcher? = null
    val isWaitingScreenDisplayed: Boolean
        get() = activityWatcher != null

    fun displayWaitingScreen(loadingString: String?) {
        dismissWaitingScreen()

        if (fmGetter.context == null || fmGetter.fragmentManager == null) {
            return
        }
        // Passing false keeps this watcher out of allWatchers, so dismissAllWatchers never ends
        // it; only dismissWaitingScreen does.
        activityWatcher = defaultProgressWatcher(loadingString, false)
        if (activityWatcher != null) {
            activityWatcher!!.onTaskBegins()
        }
    }

    fun dismissWaitingScreen() {
        if (activityWatcher != null) {
            activityWatcher!!.onTaskEnds()
        }
        activityWatcher = null
    }

    val allWatchers = ArrayList<IProgressWatcher>()

    /**
     * Ends every listed watcher and empties the list. Returns true only if some RunProgressWatcher
     * reported isDisplaying, and false for an empty list.
     */
    fun dismissAllWatchers(): Boolean {
        var hasProgressDialogDisplaying = false
        if (allWatchers.size > 0) {
            for (watcher in allWatchers) {
                if (watcher is BaseActivity.RunProgressWatcher
                    && watcher.isDisplaying
                ) {
                    hasProgressDialogDisplaying = true
                }
                watcher.onTaskEnds()
            }
            allWatchers.clear()
        }
        return hasProgressDialogDisplaying
    }

    private val TAG = "loading-dialog"
    var waitingDialog: WaitingDialog? = null
        private set

    fun displayWaitingDialog(message: String?) {
        dismissWaitingDialog()

        if (fmGetter.context == null || fmGetter.fragmentManager == null) {
            return
        }

        // The dialog is built once and then reused; later calls only update its message before
        // showing it again under the tag dlg_waiting.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(message)
        }
        waitingDialog?.setSpecificProgressContent(message)

        waitingDialog?.show(
            fmGetter.fragmentManager!!,
            "dlg_waiting"
        )
    }

    fun dismissWaitingDialog() {
        // Pending transactions run first, so a dialog that is added but not yet visible is also
        // stopped and dismissed.
        fmGetter.fragmentManager?.executePendingTransactions()
        if (waitingDialog?.isAdded == true) {
            waitingDialog?.stop()
            waitingDialog?.dismiss()
        }
    }

    /**
     * These overloads default the message to an empty string and list tracking to true. Each
     * returns null when no context or fragment manager is available.
     */
    fun defaultProgressWatcher(): IProgressWatcher? {
        return getProgressWatcher()
    }
    fun defaultProgressWatcher(addToWatcherList: Boolean): IProgressWatcher? {
        return getProgressWatcher("", addToWatcherList)
    }
    fun defaultProgressWatcher(message: String?): IProgressWatcher? {
        return getProgressWatcher(message)
    }
    fun defaultProgressWatcher(message: String?, addToWatcherList: Boolean): IProgressWatcher? {
        return getProgressWatcher(message, addToWatcherList)
    }

    /**
     * Checks the waiting screen, then the waiting dialog's visibility, then listed watchers; only
     * RunProgressWatcher entries can make the list count as displaying.
     */
    fun hasWatcherDisplaying(): Boolean
    {
        if (isWaitingScreenDisplayed) {
            return true
        } else if (waitingDialog != null && waitingDialog!!.isVisible) {
            return true
        } else {
            for (watcher in allWatchers) {
                if (watcher is BaseActivity.RunProgressWatcher) {
                    if (watcher.isDisplaying) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The displaying flag returned by dismissAllWatchers is ignored here.
     */
    fun dismissAllLoadingDialogs() {
        dismissWaitingScreen()
        dismissWaitingDialog()
        dismissAllWatchers()
    }

    private fun getProgressWatcher(): IProgressWatcher? {
        return getProgressWatcher("")
    }

    private fun getProgressWatcher(message: String?): IProgressWatcher? {
        return getProgressWatcher(message, true)
    }

    private fun getProgressWatcher(message: String?, addToWatcherList: Boolean): IProgressWatcher? {
        if (fmGetter.context == null || fmGetter.fragmentManager == null) {
            return null
        }
        // The watcher only captures the message; its dialog is built when onTaskBegins runs, which
        // may be later, so the null check is repeated there.
        val watcher: IProgressWatcher = object : Invoker.ProgressWatcherCancelable() {
            var progressDialog: ProgressDialog? = null

            override fun onTaskBegins() {
                if (fmGetter.context == null || fmGetter.fragmentManager == null) {
                    return
                }

                // Message priority is a non-empty originalTask description, then a non-empty
                // message, then the loading resource, with "..." appended unless already present.
                // For example, "Saving" with no task gives "Saving...".
                var loading = if (TextUtils.isEmpty(message)) null else message

                if (originalTask != null) {
                    val taskMessage = originalTask!!.description
                    if (!TextUtils.isEmpty(taskMessage)) {
                        loading = taskMessage
                    }
                }
                if (loading == null && !TextUtils.isEmpty(message)) {
                    loading = message
                }
                if (TextUtils.isEmpty(loading)) {
                    loading = fmGetter.context!!.getString(R.string.loading)
                }
                if (loading != null && !loading!!.endsWith("...")) {
                    loading += "..."
                }

                // A cancel listener is attached only when the original task supports cancel;
                // cancelling the dialog then cancels cancelableTask if it is set.
                progressDialog = ProgressDialog(fmGetter.context!!,
                    if (originalTask != null && originalTask.supportCancel()) object :
                        DialogInterface.OnCancelListener {
                        override fun onCancel(di: DialogInterface?) {
                            LogUtil.d("On cancel on --> $di")
                            val task = cancelableTask
                            if (task != null) {
                                LogUtil.d("Cancel task invoked $task")
                                task.cancel()
                            }
                        }
                    } else null
                )

                progressDialog?.setJobId(this.jobId)
                progressDialog?.setOwnerActivity(UIUtil.scanForActivity(fmGetter.context!!))
                progressDialog?.setLoadingMessage(loading)
                // Any Throwable from show is printed and swallowed, so a failed display does not
                // reach the caller.
                try {
                    progressDialog?.show()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }

            override fun onTaskEnds() {
                try
                {
                    progressDialog?.dismiss()
                }
                catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }

            // Progress text replaces the loading message exactly as given, without the "..."
            // suffix.
            override fun onInfo(percent: Float, msg: String) {
                progressDialog?.setLoadingMessage(msg)
                progressDialog?.setProgress(percent)
            }
        }

        // A listed watcher supersedes the waiting screen, which is dismissed as soon as the
        // watcher is created, before it begins.
        if (addToWatcherList) {
            allWatchers.add(watcher)
            dismissWaitingScreen()
        }
        return watcher
    }

}
