/*
 * Reads the order string from the intent, runs the blocking payV2 call on a new thread, turns its
 * status and memo into an error through alipayCNPayError, and passes it to the shared
 * alipayCNResultCallback on the UI thread before finishing.
 */
package com.taptap.payment.alipaycn

import android.app.Activity
import android.os.Bundle
import com.alipay.sdk.app.PayTask
import com.taptap.payment.protocol.track.ITapPayTechTrack
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

/** Runs an Alipay order in the Alipay app through the Alipay SDK and reports how it ended. */
internal class AlipayCNNativeActivity : Activity() {
    private val techTrack by ServiceManagerComponent.injectOrNull<ITapPayTechTrack>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderInfo = intent.getStringExtra("order_app_pay_order_info").orEmpty()
        Thread {
            // A thrown call counts as an empty result, so the status passed on is null.
            val result = runCatching { PayTask(this).payV2(orderInfo, true) }.getOrNull().orEmpty()
            // An empty memo is passed as null.
            val error = alipayCNPayError(techTrack, result["resultStatus"], result["memo"]?.ifEmpty { null })
            runOnUiThread {
                // With no callback set, the outcome is dropped but the screen still finishes.
                alipayCNResultCallback?.onResult(error)
                finish()
            }
        }.start()
    }
}
