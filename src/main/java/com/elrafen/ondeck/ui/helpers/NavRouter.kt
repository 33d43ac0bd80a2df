/*
 * Routes navigation out of a screen in four ways. Web pages open in-app through the hosting
 * BaseActivity's showView with a WebViewFragment. Browser, URI and full-screen image requests go
 * out as activity intents, and file picking goes through a caller-supplied ActivityResultLauncher.
 * askGDPRConfirmation keeps an approval timestamp in Pref under a caller-given key and prompts
 * again only once that approval has aged past a configured number of months.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.elrafen.core.R
import com.elrafen.core.ui.activity.FullscreenImageActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.fragments.WebViewFragment
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import java.util.Calendar

class NavRouter {
    companion object {
        fun openUrl(context: Context, url: String?) {
            // Delegates with no title and icon 0.
            openUrl(context, url, null, 0)
        }

        fun openUrl(
            context: Context,
            url: String?,
            title: String? = null,
            resIcon: Int = 0
        ) {
            // Returns silently on a null or empty url. It also does nothing when the context does
            // not resolve to a BaseActivity, because of the safe cast below.
            if (url.isNullOrEmpty()) return
            val activity = UIHelper.scanForActivity(context)
            (activity as? BaseActivity)?.let { baseActivity ->
                val extras = Bundle()
                extras.putString("_webView_uri_", url)
                // A null title is stored as an empty string, so the title key is always present in
                // the extras.
                extras.putString("_webView_title_", title ?: "")
                extras.putInt("_webView_icon_", resIcon)
                baseActivity.showView(extras, WebViewFragment())
            }
        }

        fun openUrlByDeviceBrowser(context: Context, link: String) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            // Uri.parse does no validation, and startActivity throws ActivityNotFoundException if
            // no installed app handles ACTION_VIEW for the link.
            context.startActivity(i)
        }

        fun openUri(context: Context, uri: Uri) {
            val intent = Intent(
                Intent.ACTION_VIEW, uri
            )
            context.startActivity(intent)
        }

        fun openFullScreenImage(context: Context, imageUri: Uri) {
            context.startActivity(FullscreenImageActivity.newInstance(context, imageUri))
        }

        fun getContentOnDevice(mimeTypes: Array<String>, multiple: Boolean, title: String, filePicker: ActivityResultLauncher<Intent>?) {
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            filePicker?.launch(Intent.createChooser(intent, title))
        }

        fun askGDPRConfirmation(
            context: Context,
            message: CharSequence,
            navigatingOTKey: String,
            processRunnable: Runnable? = null,
            cancelRunnable: Runnable? = null
        ) {
            // A stored confirmation stays valid for a number of months after it was given
            val lastValidTime = Calendar.getInstance()
            // A default of 0 means no approval has ever been stored for this key.
            val approvedTimeMillis = Pref.getInstance().get(navigatingOTKey, 0L)
            if (approvedTimeMillis > 0) {
                lastValidTime.timeInMillis = approvedTimeMillis
                lastValidTime.add(
                    Calendar.MONTH,
                    ApplicationDataManager.ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION
                )
            }
            // Prompts when no approval is stored or when the stored time plus the configured
            // months has passed. Otherwise it runs processRunnable straight away. When
            // approvedTimeMillis is 0, lastValidTime is never moved, but the first test already
            // decides the result.
            if (approvedTimeMillis == 0L || lastValidTime < Calendar.getInstance()) {
                UIUtil.askAndExecute(
                    context,
                    UIHelper.getResourceString(R.string.usas_navigating_confirmation_title),
                    message,
                    UIHelper.getResourceString(R.string.label_proceed),
                    UIHelper.getResourceString(R.string.label_cancel),
                    Runnable {
                        // Stores the new approval time before running processRunnable, which
                        // restarts the validity window. Cancelling stores nothing, so the next
                        // call asks again.
                        Pref.getInstance().set(navigatingOTKey, Calendar.getInstance().timeInMillis)
                        processRunnable?.run()
                    },
                    cancelRunnable
                )
            } else {
                processRunnable?.run()
            }
        }
    }


}
