/*
 * Records a leaderboard analytics event and sends it as a business log. Callers chain Builder
 * setters, each of which swaps in a copied TrackParams, then call build and submit. submit hands
 * the work to a coroutine that flattens the non-empty fields into a string map, JSON-encoding the
 * three nested maps. It then logs that map and passes it to the open-log reporter when one was
 * obtained.
 */
package com.taptap.sdk.leaderboard.event

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.profile.internal.track.event.TrackEvent
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class DefaultTrackEvent private constructor(override val trackParams: TrackEvent.TrackParams) : TrackEvent {
    /**
     * Each event instance creates its own single-thread executor, named "TapLeaderboard", as this
     * scope's dispatcher.
     */
    override val coroutineScope: CoroutineScope = CoroutineScope(
        Executors.newSingleThreadExecutor { Thread(it, "TapLeaderboard") }.asCoroutineDispatcher()
    )

    private val openLogService: OpenLogService by lazy {
        (ServiceManager.getService(OpenLogService::class.java) as OpenLogService)
    }
    /**
     * This is evaluated during construction, so building an event immediately forces the lazy
     * service lookup; a null result makes submitInternal log the event but skip reporting.
     */
    private val openLog: ITapOpenlog? =
        openLogService.obtainOpenlog("TapLeaderboard", "4.10.7")

    private constructor(builder: Builder) : this(builder.params)

    private fun submitInternal() {
        // Empty strings and empty maps are left out entirely, so an event carrying only an action
        // reports an empty map.
        val wrapArgs = HashMap<String, String>()
        if (trackParams.page.isNotEmpty()) {
            wrapArgs["page"] = trackParams.page
        }

        if (trackParams.objectType.isNotEmpty()) {
            wrapArgs["object_type"] = trackParams.objectType
        }

        // Maps that fail to serialize are reported with a placeholder text
        if (trackParams.ctx.isNotEmpty()) {
            wrapArgs["ctx"] =
                TapJson.encodeToString<Map<String, String?>>(trackParams.ctx) ?: "json convert error"
        }

        if (trackParams.extras.isNotEmpty()) {
            wrapArgs["extra"] =
                TapJson.encodeToString<Map<String, String?>>(trackParams.extras) ?: "json convert error"
        }

        if (trackParams.args.isNotEmpty()) {
            wrapArgs["args"] =
                TapJson.encodeToString<Map<String, String?>>(trackParams.args) ?: "json convert error"
        }

        TapLogger.logi(
            "TapLeaderboard",
            "reportBizLog: action=${trackParams.action}, params=$wrapArgs"
        )
        openLog?.reportBusinessLog(action = trackParams.action, params = wrapArgs)
    }

    override fun submit() {
        // Passing Dispatchers.IO overrides the scope's dispatcher, so the body runs on the IO pool
        // rather than the executor thread, and submit returns before the report is made.
        coroutineScope.launch(Dispatchers.IO) {
            submitInternal()
        }
    }

    class Builder(action: String) {
        /**
         * Setters replace this value instead of mutating it, so an event already built keeps the
         * params it was given.
         */
        var params: TrackEvent.TrackParams = TrackEvent.TrackParams(action)
            private set

        fun build(): DefaultTrackEvent = DefaultTrackEvent(this)

        fun putArgs(key: String, value: String?): Builder {
            params = params.reduce {
                // A key already present is overwritten, so putArgs("a","1") then putArgs("a","2")
                // leaves a=2; null values stay in the map.
                copy(args = args + Pair(key, value))
            }
            return this
        }

        fun page(page: String): Builder {
            params = params.reduce {
                copy(page = page)
            }
            return this
        }

        fun objectType(objectType: String): Builder {
            params = params.reduce {
                copy(objectType = objectType)
            }
            return this
        }

        fun putCtx(key: String, value: String): Builder {
            params = params.reduce {
                copy(ctx = ctx + Pair(key, value))
            }
            return this
        }

        fun putExtras(key: String, value: String): Builder {
            params = params.reduce {
                copy(extras = extras + Pair(key, value))
            }
            return this
        }
    }
}
