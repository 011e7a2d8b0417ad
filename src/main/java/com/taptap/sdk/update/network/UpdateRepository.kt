package com.taptap.sdk.update.network

import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.extension.appendSessionPlaceholder
import kotlinx.coroutines.CancellationException

class UpdateRepository(
    private val apiService: UpdateApiService
) {
    private fun preprocessResult(result: ForceUpdateResult) {
        // 处理 sess_id 占位符
        result.updateUri = result.updateUri.appendSessionPlaceholder("sess_id")
        // 处理 utm_sid 占位符
        result.updateUrl = result.updateUrl.appendSessionPlaceholder("utm_sid")
        // 处理 sid 占位符
        result.download.url = result.download.url.appendSessionPlaceholder("sid")
        // 更新 session_id
        result.updateSessionId()
    }

    suspend fun checkForceUpdate(
        callback: TapTapCallback<ForceUpdateResult>
    ) {
        // Both values are read once, outside the retry, so every attempt sends the same package
        // name and version code.
        val packageName = TapTapKit.context.packageName
        val versionCode = DeviceUtils.getPackageVersionCode(TapTapKit.context)
        try {
            RetryUtils.retry(RetryStrategy.Fixed()) {
                val result = apiService.checkForceUpdate(packageName, versionCode)
                // The result is changed in place before onSuccess, so the caller gets the
                // rewritten URLs, not the raw server values.
                preprocessResult(result)  // 预处理结果
                callback.onSuccess(result)
            }
        } catch (e: Throwable) {
            // A cancelled caller stops here without a result.
            if (e is CancellationException) throw e
            // This catches any other Throwable, including one from preprocessResult or onSuccess;
            // a null message falls back to a fixed text.
            callback.onFail(
                TapTapException(
                    message = e.message ?: "获取强更配置失败"
                )
            )
        }
    }

}
