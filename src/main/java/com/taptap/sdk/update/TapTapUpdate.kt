/*
 * Runs a forced-update check when the game asks for one. Once the SDK reports itself initialised,
 * it builds an UpdateRepository over a Retrofit UpdateApiService for baseUrl and asks for the
 * result on an IO coroutine. A forced result opens its link as a new-task activity from
 * TapTapKit.context. A failure is only logged, and a result that is not forced does nothing.
 */
package com.taptap.sdk.update

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.network.UpdateApiService
import com.taptap.sdk.update.network.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TapTapUpdate {
    private const val TAG = "TapUpdate"

    /**
     * Asks the server for the game's latest release; when it is a forced update, sends the player
     * to its page (in the platform app when it is installed, else on the web).
     */
    @JvmStatic
    fun checkForceUpdate() {
        // Before init, nothing is requested and nothing is logged, so the caller gets no sign that
        // the check was skipped.
        if (!TapSdkChecker.checkInitialize()) return
        val repository = UpdateRepository(provideRetrofit(baseUrl).create(UpdateApiService::class.java))
        CoroutineScope(Dispatchers.IO).launch {
            repository.checkForceUpdate(object : TapTapCallback<ForceUpdateResult> {
                override fun onSuccess(result: ForceUpdateResult) {
                    if (!result.forceUpdate) return
                    // Example: with the app installed and updateUri set, updateUri opens; if the
                    // app is missing or updateUri is empty, updateUrl opens instead.
                    val link = if (isTapInstalled() && result.updateUri.isNotEmpty()) result.updateUri else result.updateUrl
                    // The new-task flag is needed because the Android framework refuses
                    // startActivity from a non-Activity context without it.
                    TapTapKit.context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

                override fun onFail(exception: TapTapException) {
                    TapLogger.logw(TAG, "Force update check failed: ${exception.message}")
                }
            })
        }
    }
}
