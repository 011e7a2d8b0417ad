package com.taptap.payment.alipaycn

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.taptap.payment.protocol.R as BaseR
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

/**
 * Hosts an Alipay H5 payment page and reports a single outcome through alipayCNResultCallback
 * before finishing; leaving it without one (the back button) is a cancel.
 */
internal class AlipayCNWebActivity : Activity() {
    companion object {
        const val EXTRA_ALIPAY_PAY_URL = "alipayurl"
    }

    private var webView: WebView? = null
    private var isGotoWeb = false
    private var reported = false
    private val payTask by lazy(LazyThreadSafetyMode.NONE) { PayTask(this@AlipayCNWebActivity) }
    private val techTrack by ServiceManagerComponent.injectOrNull<ITapPayTechTrack>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window and WebView let the page appear over the calling screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_alipay_web)
        val url = intent.getStringExtra(EXTRA_ALIPAY_PAY_URL)
        // A missing or empty URL fails right away, before any WebView setup.
        if (url.isNullOrEmpty()) {
            returnResult(PaymentException(code = ErrorCode.PAYMENT_FAILED, message = getString(BaseR.string.page_purchase_on_payment_failed)))
        } else {
            webView = findViewById(R.id.web_view)
            webView?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.javaScriptEnabled = true
                loadUrl(url)
                webViewClient =
                    object : WebViewClient() {

                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                            // Returning true in both cases means the WebView never navigates by
                            // itself. Either the Alipay SDK takes the URL or an external app opens
                            // it.
                            val isCanInterceptedPay = getCanInterceptedPay(url.orEmpty())
                            if (!isCanInterceptedPay) { // If it is not an intercepted payment then jump to the external browser
                                this@AlipayCNWebActivity.loadUrl(url.orEmpty())
                            }
                            return true
                        }

                        // On API 24 and later this overload is called instead of the one above, so
                        // both must apply the same routing.
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val requestUrl = request?.url?.toString().orEmpty()
                            val isCanInterceptedPay = getCanInterceptedPay(requestUrl)
                            if (!isCanInterceptedPay) { // If it is not an intercepted payment then jump to the external browser
                                this@AlipayCNWebActivity.loadUrl(requestUrl)
                            }
                            return true
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            // Only a failed page ends the flow as a network error, not a failed
                            // icon or script on it.
                            if (request?.isForMainFrame == true) returnResult(PaymentException(code = ErrorCode.NETWORK_ERROR, message = getString(BaseR.string.page_purchase_on_network_error)))
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onReceivedError(
                            view: WebView?,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            returnResult(PaymentException(code = ErrorCode.NETWORK_ERROR, message = getString(BaseR.string.page_purchase_on_network_error)))
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isGotoWeb is false on first launch, so this fires only on return from the external app,
        // and is reported as success.
        if (isGotoWeb) {
            returnResult(null)
        }
    }

    /**
     * Get whether it is an intercepted payment
     */
    private fun getCanInterceptedPay(url: String): Boolean {
        // A true result means the SDK has taken over, and its outcome arrives through the
        // callback.
        return payTask.payInterceptorWithUrl(url, true, H5PayCallback { payResult -> // It should be handled that the payment has been intercepted but no payment result has been returned
            paramsPayResult(payResult?.resultCode, null)
        })
    }

    /**
     * jump browser
     */
    private fun loadUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return returnResult(PaymentException(code = ErrorCode.PAYMENT_FAILED, message = getString(BaseR.string.page_purchase_on_payment_failed)))
        }
        // Set only after startActivity returns, so the next onResume treats the return as
        // completion.
        isGotoWeb = true
    }

    /**
     * Reports the outcome of an intercepted payment from its Alipay result code
     */
    private fun paramsPayResult(resultCode: String?, resultMsg: String?) {
        returnResult(alipayCNPayError(techTrack, resultCode, resultMsg))
    }

    private fun returnResult(err: Throwable?) {
        // Every exit path ends here; a null err means success. Only the first outcome counts.
        if (reported) return
        reported = true
        alipayCNResultCallback?.onResult(err)
        finish()
    }

    override fun onDestroy() {
        if (isFinishing) returnResult(PaymentException(code = ErrorCode.PAYMENT_CANCEL, message = getString(BaseR.string.page_purchase_on_payment_canceled)))
        super.onDestroy()
    }
}

/**
 * Maps an Alipay result code to the payment error it stands for, or null for the codes that report
 * no error; a failure also ends the payment duration track. Shared by the app and web payments.
 */
internal fun Activity.alipayCNPayError(techTrack: ITapPayTechTrack?, resultCode: String?, resultMsg: String?): Throwable? {
    var err: Throwable? = null
    // These three codes report no error. A null or unlisted code falls through to else and
    // becomes PAYMENT_FAILED.
    when (resultCode) {
        AlipayCNResultCode.PAY_SUCCEED, AlipayCNResultCode.PAY_PROCESSING, AlipayCNResultCode.PAY_STATUS_UNKNOWN -> {
        }

        AlipayCNResultCode.PAY_CANCEL -> {
            techTrack?.setPaymentDurationEndType("alipay_cn_pay_cancel", resultMsg.orEmpty())
            err = PaymentException(code = ErrorCode.PAYMENT_CANCEL, message = getString(BaseR.string.page_purchase_on_payment_canceled))
        }

        AlipayCNResultCode.PAY_NETWORK_ERROR -> {
            techTrack?.setPaymentDurationEndType("alipay_cn_pay_failed", resultMsg.orEmpty())
            err = PaymentException(code = ErrorCode.NETWORK_ERROR, message = getString(BaseR.string.page_purchase_on_network_error))
        }

        else -> {
            techTrack?.setPaymentDurationEndType("alipay_cn_pay_failed", resultMsg.orEmpty())

            err = PaymentException(code = ErrorCode.PAYMENT_FAILED, message = resultMsg ?: getString(BaseR.string.page_purchase_on_payment_failed))
        }
    }
    return err
}
