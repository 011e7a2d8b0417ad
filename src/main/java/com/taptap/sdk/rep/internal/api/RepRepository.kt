/*
 * Fetches a Rep link inside the Job returned by runAsync. It builds query parameters from the open
 * URL and the known version code, then calls the lazily created API service under a fixed retry
 * strategy. The result goes to the callback's onSuccess, and any Throwable raised in the block
 * goes to onFail.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.extensions.tapVersionCode
import com.taptap.sdk.rep.internal.extensions.getErrorMessage
import com.taptap.sdk.rep.internal.extensions.runAsync
import com.taptap.sdk.rep.internal.model.RepResponse
import kotlinx.coroutines.Job

internal object RepRepository {
    /**
     * Created on first use, so Retrofit is built with the value baseUrl has at that moment.
     */
    private val apiService: RepApiService by lazy {
        provideRetrofit(baseUrl).create(RepApiService::class.java)
    }

    fun getRepLink(openUrl: String, callback: TapTapCallback<RepResponse>): Job {
        return runAsync {
            try {
                val map = mutableMapOf("open_url" to openUrl)
                // Only send the TapTap version code when it is known (non-negative)
                tapVersionCode.takeIf { it >= 0 }?.let {
                    map["taptap_version_code"] = it.toString()
                }
                // Only errors that RetryUtils lets escape after retrying reach the catch below.
                val response = RetryUtils.retry(RetryStrategy.Fixed()) {
                    apiService.getRepLink(map)
                }
                callback.onSuccess(response)
            } catch (e: Throwable) {
                callback.onFail(TapTapException(e.getErrorMessage("获取Rep链接失败")))
            }
        }
    }
}
