/*
 * Runs a payment through a web page in GenericActivity and suspends until that activity reports
 * back. processPayment first validates the decoded provider parameters. It then starts
 * GenericActivity on the main thread with the URL and flags as Intent extras, and waits on
 * asyncResult, which the shared result callback completes. register must supply the Activity
 * before processPayment. preparePayment should run before each payment so that a result left over
 * from an earlier attempt cannot finish the next one.
 */
package com.taptap.payment.core.payments

import android.app.Activity
import android.content.Intent
import com.taptap.payment.core.exception.GenericErrorConvert
import com.taptap.payment.core.initializer.TapPaymentCoreStarter
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.bean.PaymentMethodAvailability
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.bean.TradeCreationParams
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.track.TapPaymentTechnologyTrack
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.servicemanager.annotation.Service
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import java.lang.ref.WeakReference
import java.util.TimeZone
import java.util.concurrent.CancellationException

@Service
class GenericPayment :
    IPayment {

    companion object {
        const val TAG = "GenericPayment"
        const val PROVIDER = "generic"
        /**
         * Built once from the package name and handed to trade creation as the return address for
         * this provider.
         */
        val RESULT_URL =
            "com.taptap.payment://${TapPaymentCoreStarter.packageName}/generic/result"
        /**
         * Keys for the extras put into the Intent that starts GenericActivity.
         */
        const val ARG_URL_KEY = "url"
        const val ARG_TRANSACTION_KEY = "order"
        const val ARG_METHOD_KEY = "method"
        const val ARG_NEED_AUTH_CODE_KEY = "needAuthCode"
        const val ARG_ERROR_KEY = "error"
        const val ARG_GENERIC_AUTH_KEY_STRING = "genericAuthKey"
    }

    /**
     * Decodes providerParams into Generic, logging any decoding exception and treating it as
     * missing content. The checks run in order: no content, provider error, no url, no activity.
     * The first one that matches ends duration tracking with "provider_error" and returns a
     * PaymentException. For example, content carrying both an error and a url fails as
     * PAYMENT_FAILED with the explained error, because the url is never reached.
     */
    private fun checkParams(bean: ProcessPaymentParamsBean): Result<ProviderParamsBean.Generic> {
        val content = bean.providerParams?.let {
            try {
                TapJson.json.decodeFromJsonElement<ProviderParamsBean.Generic>(it)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        }
        if (content == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "ALIPAY CONTENT is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_PARAMS_ERROR,
                    "Generic CONTENT is null, method: ${bean.paymentMethod}"
                )
            )
        } else if (content.error != null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                content.error ?: ""
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    GenericErrorConvert.explain(
                        context.get(),
                        content.error ?: "unknown error"
                    )
                )
            )
        } else if (content.url == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "Generic open_url is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Generic open_url is null"
                )
            )
        } else if (context.get() == null) {
            TapPaymentTechnologyTrack.PaymentDuration.endType(
                "provider_error",
                "Generic context is null"
            )
            return Result.failure(
                PaymentException(
                    ErrorCode.PAYMENT_FAILED,
                    "Generic context is null"
                )
            )
        } else {
            return Result.success(content)
        }
    }

    /**
     * Held weakly so the provider does not keep the Activity alive. It is empty until register is
     * called.
     */
    private var context = WeakReference<Activity>(null)
    /**
     * Completed with null on success or with the failure's Throwable. preparePayment replaces it.
     */
    private var asyncResult = CompletableDeferred<Throwable?>()

    init {
        // Set once at construction. Each call reads the asyncResult field at call time, so it
        // completes whichever deferred is current, not the one that existed at init.
        genericResultCallback = object : GenericResultInternalCallback {
            override fun onResult(throwable: Throwable?) {
                asyncResult.complete(throwable)
            }
        }
    }

    override val provider: String = PROVIDER

    /**
     * Encodes a flat string map as JSON. Screen height and width come from indices 0 and 1 of
     * getDeviceSize and are added only while the activity reference is set.
     */
    private fun deviceData(): String {
        return Json.encodeToString(hashMapOf<String, String>().apply {
            put("osType", "ANDROID")
            put("deviceTokenId", TapPaymentCoreStarter.deviceID)
            put("timeZone", TimeZone.getDefault().id)
            put("deviceBrand", DeviceUtils.getDeviceBrand())
            put("deviceModel", DeviceUtils.getDeviceModel())
            if (context.get() != null) {
                put("screenHeight", DeviceUtils.getDeviceSize(context.get())[0].toString())
                put("screenWidth", DeviceUtils.getDeviceSize(context.get())[1].toString())
            }
        })
    }

    /**
     * Always returns params, pairing the device data JSON with RESULT_URL.
     */
    override suspend fun getTradeCreationParams(): TradeCreationParams? {
        return TradeCreationParams(
            deviceData(),
            RESULT_URL
        )
    }

    /**
     * Delegates to the interface default.
     */
    override fun checkPaymentMethodAvailability(paymentMethod: String): PaymentMethodAvailability {
        return super.checkPaymentMethodAvailability(paymentMethod)
    }

    override fun preparePayment() {
        super.preparePayment()
        // Cancelling the old deferred makes any processPayment still awaiting it resume with
        // CancellationException, which becomes PAYMENT_CANCEL. The new deferred keeps that stale
        // result away from the next payment.
        asyncResult.cancel()
        asyncResult = CompletableDeferred()
    }

    override suspend fun processPayment(
        transaction: TapTapTransaction,
        paymentParamsBean: ProcessPaymentParamsBean
    ): Result<TapTapTransaction> {
        val checkResult = checkParams(paymentParamsBean)
        // Returns the failure from checkParams unchanged. No Activity is launched.
        if (checkResult.isFailure) {
            return Result.failure(
                checkResult.exceptionOrNull()
                    ?: PaymentException(
                        ErrorCode.UNKNOWN,
                        "Generic checkResult failed"
                    )
            )
        }
        val content: ProviderParamsBean.Generic = checkResult.getOrThrow()

        // Starting an Activity is done on the main dispatcher.
        withContext(Dispatchers.Main) {
            val intent = Intent()

            context.get()?.run {
                intent.apply {
                    setClass(this@run, GenericActivity::class.java)
                    putExtra(ARG_URL_KEY, content.url)
                    putExtra(ARG_TRANSACTION_KEY, transaction.transactionId)
                    putExtra(ARG_METHOD_KEY, paymentParamsBean.paymentMethod)
                    putExtra(
                        ARG_NEED_AUTH_CODE_KEY,
                        paymentParamsBean.paymentMethodType == PaymentMethodBean.Type.AUTO_DEBIT_ADD
                    )
                    // Falls back to "authCode" when the provider parameters name no field.
                    putExtra(ARG_GENERIC_AUTH_KEY_STRING, content.authCodeField ?: "authCode")
                }

                this.startActivity(intent)
            }
        }
        // Waits for the result reported by GenericActivity through the result callback
        return withContext(Dispatchers.IO) {
            try {
                // A non-null Throwable is rethrown so the catch below maps it like any other
                // error.
                asyncResult.await()?.run {
                    throw this
                }
                Result.success(transaction)
            } catch (err: Throwable) {
                Result.failure(
                    when (err) {
                        is PaymentException -> {
                            err
                        }

                        is CancellationException -> {
                            PaymentException(ErrorCode.PAYMENT_CANCEL, "GenericPayment CancellationException")
                        }

                        else -> {
                            PaymentException(ErrorCode.PAYMENT_FAILED, err.message ?: "")
                        }
                    }
                )
            }

        }
    }

    override fun register(activity: Activity) {
        // Replaces any earlier reference. Without this call, checkParams fails with "Generic
        // context is null".
        context = WeakReference(activity)
    }

    /**
     * Delegates to the interface default.
     */
    override fun setParams(params: ProviderParamsListBean.ProviderParamsBean.Params) {
        super.setParams(params)
    }
}
