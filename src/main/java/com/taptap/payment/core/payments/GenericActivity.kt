/*
 * Shows the generic provider's payment URL in a WebView with JavaScript on, and decides for each
 * navigation whether the page or the activity handles it. Reaching RESULT_URL ends the flow, after
 * first authorising the transaction with a code from the URL's query when the intent asks for one.
 * Schemes other than http and https are handed to other apps, while web pages stay in the view.
 * Every outcome goes through report, and the reported flag lets only the first one reach
 * genericResultCallback, so the cancel sent from onDestroy is dropped once a result has been
 * given.
 */
package com.taptap.payment.core.payments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.core.utils.paymentScope
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.TapPaymentTechnologyTrack
import kotlinx.coroutines.launch

/**
 * The generic provider's payment page. Coming back to [GenericPayment.RESULT_URL] ends it (with the
 * authorisation code, when asked for, handed to the server); leaving it any other way cancels.
 */
internal class GenericActivity : Activity() {
    /**
     * Set by the first report; any later report, including the one from onDestroy after finish,
     * returns without effect.
     */
    private var reported = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = route(Uri.parse(url))
        }
        // Marks the page's opening in the payment duration track; returnUrlTime marks the return
        // to RESULT_URL.
        TapPaymentTechnologyTrack.PaymentDuration.openUrlTime()
        webView.loadUrl(intent.getStringExtra(GenericPayment.ARG_URL_KEY).orEmpty())
    }

    /** Whether [uri] is handled here rather than in the page. */
    private fun route(uri: Uri): Boolean {
        val url = uri.toString()
        return when {
            url.startsWith(GenericPayment.RESULT_URL) -> {
                TapPaymentTechnologyTrack.PaymentDuration.returnUrlTime()
                returned(uri)
                true
            }
            // Returning false lets the WebView load ordinary web pages itself.
            uri.scheme == "http" || uri.scheme == "https" -> false
            else -> {
                // A provider's own app takes the payment on.
                try {
                    // The intent opens the URI in whatever app claims its scheme, while this page
                    // stays open behind it.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    // With no app to take the scheme, the payment ends as failed.
                    report(PaymentException(ErrorCode.PAYMENT_FAILED, "No app for $url"))
                }
                // Consumed in both cases, so the WebView never tries to load a scheme it cannot
                // show.
                true
            }
        }
    }

    private fun returned(uri: Uri) {
        // When no authorisation code is asked for, reaching the result URL counts as success.
        if (!intent.getBooleanExtra(GenericPayment.ARG_NEED_AUTH_CODE_KEY, false)) return report(null)
        // The query key falls back to "authCode" when the intent names none.
        val key = intent.getStringExtra(GenericPayment.ARG_GENERIC_AUTH_KEY_STRING) ?: "authCode"
        val code = uri.getQueryParameter(key) ?: return report(PaymentException(ErrorCode.PAYMENT_FAILED, "No $key returned"))
        // Authorisation runs in the shared payment scope; its result goes back to the UI thread
        // because report changes reported and finishes the activity.
        paymentScope.launch {
            val authorized = PaymentNetProxy.authorize(intent.getStringExtra(GenericPayment.ARG_TRANSACTION_KEY).orEmpty(), code)
            runOnUiThread { report(authorized.exceptionOrNull()) }
        }
    }

    private fun report(error: Throwable?) {
        if (reported) return
        reported = true
        genericResultCallback?.onResult(error)
        finish()
    }

    override fun onDestroy() {
        // When no result was reported before, closing the page counts as a cancel.
        report(PaymentException(ErrorCode.PAYMENT_CANCEL, "Payment page closed"))
        super.onDestroy()
    }
}
