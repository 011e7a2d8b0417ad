/*
 * Stand-in for the platform's age-compliance service (not rebuilt here): every check passes (code
 * 500) unless a test's own call chose the code of the next one; payments are within the limit and
 * their reports are printed and recorded.
 */
package com.taptap.sdk.compliance

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

fun interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extra: Map<String, Any>?)
}

object TapTapCompliance {
    private var callback: TapTapComplianceCallback? = null
    private val nextCodes = ConcurrentLinkedQueue<Int>()

    /** Every payment reported, in order. */
    val submittedPayments: MutableList<Long> = CopyOnWriteArrayList()

    /** For tests: the next check reports [code] instead of 500. */
    fun answerNextStartupWith(code: Int) {
        nextCodes.add(code)
    }

    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        this.callback = callback
    }

    @JvmStatic
    fun startup(activity: Activity, userIdentifier: String) {
        val code = nextCodes.poll() ?: 500
        Handler(Looper.getMainLooper()).post { callback?.onComplianceResult(code, null) }
    }

    @JvmStatic
    fun getAgeRange(): Int = -1

    @JvmStatic
    fun exit() {
    }

    @JvmStatic
    fun checkPaymentLimit(activity: Activity, amount: Long, callback: TapTapCallback<CheckPaymentResult>) {
        callback.onSuccess(CheckPaymentResult(true))
    }

    @JvmStatic
    fun submitPayment(amount: Long, callback: TapTapCallback<JsonElement>) {
        submittedPayments.add(amount)
        println("[compliance] submitPayment $amount")
        callback.onSuccess(JsonObject(emptyMap()))
    }
}
