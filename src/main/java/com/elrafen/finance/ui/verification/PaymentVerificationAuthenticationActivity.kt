/*
 * Loads a payment verification page in the web view screen and turns the first non-empty message
 * the page posts into an activity result. Messages arrive on the channel paymentProcessListener,
 * through a web message listener where supported and a JavaScript interface otherwise. Both paths
 * parse the JSON into mapValues, then finish with RESULT_OK and that map under PARAM_RESULT_MAP.
 */
package com.elrafen.finance.ui.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.elrafen.core.R
import com.elrafen.mainset.ui.activity.WebViewActivity
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.json.JSONObject

class PaymentVerificationAuthenticationActivity : WebViewActivity() {

    interface MessageListener {
        fun onReceiveMessage(message: String)
    }

    /**
     * Bridge exposed to page script. postMessage forwards non-empty text and returns whether it
     * did.
     */
    class JsObject(val listener: MessageListener) {
        @JavascriptInterface
        fun postMessage(json: String?): Boolean {
            if (!TextUtils.isEmpty(json)) {
                listener.onReceiveMessage(json!!)
                return true
            }
            return false
        }
    }

    /**
     * Result sent to the caller. status holds "true" or "false" as text, and errorMessage holds a
     * message.
     */
    private val mapValues = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            val listener = WebViewCompat.WebMessageListener { _, message, _, _, _ ->
                if (!TextUtils.isEmpty(message.data)) {
                    parseResponseMessage(message.data!!)
                    completeVerification()
                }
            }
            WebViewCompat.addWebMessageListener(
                containerWebView,
                "paymentProcessListener",
                setOf("*"),
                listener
            )
        } else {
            // Fallback for WebViews without web message listener support
            val jsObject = JsObject(object : MessageListener {
                override fun onReceiveMessage(message: String) {
                    parseResponseMessage(message)
                    completeVerification()
                }
            })
            containerWebView.addJavascriptInterface(jsObject, "paymentProcessListener")
        }
    }

    private fun parseResponseMessage(response: String) {
        // Only a string value counts as error text. Any other value, such as JSON null, is treated
        // as no error.
        val errorMessage: String? = JSONObject(response).get("errorMessage").let {
            if (it is String) {
                it
            } else null
        }

        // Empty or absent error text means success, so {"errorMessage":""} gives status true.
        if (TextUtils.isEmpty(errorMessage)) {
            mapValues["status"] = "true"
        } else {
            mapValues["status"] = "false"
        }
        // With no string value, the default text is stored even when status is true. An empty
        // string is kept as it is.
        mapValues["errorMessage"] = errorMessage ?: "Payment Verification failed!"
    }

    private fun completeVerification() {
        val intent = Intent()
        intent.putExtra(PARAM_RESULT_MAP, mapValues)
        // RESULT_OK is set for success and failure alike, so callers must read status from the
        // map.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun back() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebViewCompat.removeWebMessageListener(containerWebView, "paymentProcessListener")
        }
        super.back()
    }

    companion object {
        const val PARAM_RESULT_MAP = "PARAM_RESULT_MAP"

        fun createIntent(context: Context, title: String?, uri: String) : Intent {
            val intent = Intent(context, PaymentVerificationAuthenticationActivity::class.java)
            // CLEAR_TOP closes activities above an existing instance of this screen instead of
            // stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("_webView_title_", title)
            intent.putExtra("_webView_uri_", uri)
            intent.putExtra("_webView_primary_action_", UIHelper.getResourceString(R.string.label_cancel))
            return intent
        }
    }
}
