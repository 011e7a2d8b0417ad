/*
 * Builds and sends profile tracking events to the open-log service. Builder gathers an action,
 * page, object type and three string maps, adds the UI style to ctx in build, and creates the
 * event. submit moves work off the caller's thread, and submitInternal flattens the params into a
 * string map and reports it.
 */
package com.taptap.sdk.profile.internal.track.event

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.profile.internal.extension.uiStyle
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class DefaultTrackEvent private constructor(
    override val trackParams: TrackEvent.TrackParams,
) : TrackEvent {

    /**
     * Each event instance creates its own single-threaded dispatcher and exposes it as the
     * TrackEvent scope.
     */
    override val coroutineScope = Executors.newSingleThreadExecutor {
        Thread("TapProfile")
    }.asCoroutineDispatcher().let(::CoroutineScope)

    private constructor(builder: Builder) : this(builder.params)

    private val openLogService: OpenLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }
    /**
     * This initialiser forces the lazy service lookup while the event is constructed. If the
     * handle is null, submit only writes the local log.
     */
    private val openLog: ITapOpenlog? = openLogService.obtainOpenlog("TapProfile", "4.10.7")

    private fun submitInternal() {
        // Only non-empty fields become keys. Maps are sent as JSON text, for example ctx {"k":"v"}
        // becomes that object's text. A null encoding is replaced by an error string, so the key
        // is still sent.
        val map = hashMapOf<String, String>()
        if (trackParams.page.isNotEmpty()) {
            map["page"] = trackParams.page
        }
        if (trackParams.objectType.isNotEmpty()) {
            map["object_type"] = trackParams.objectType
        }
        if (trackParams.ctx.isNotEmpty()) {
            map["ctx"] = TapJson.encodeToString(trackParams.ctx) ?: "json convert error"
        }
        if (trackParams.extras.isNotEmpty()) {
            map["extra"] = TapJson.encodeToString(trackParams.extras) ?: "json convert error"
        }
        if (trackParams.args.isNotEmpty()) {
            map["args"] = TapJson.encodeToString(trackParams.args) ?: "json convert error"
        }
        TapLogger.logi("TapProfileLog", "reportBizLog: action=${trackParams.action}, params=$map")
        openLog?.reportBusinessLog(action = trackParams.action, params = map)
    }

    override fun submit() {
        // Dispatchers.IO overrides the scope's dispatcher for this job, and submit returns before
        // reporting finishes.
        coroutineScope.launch(Dispatchers.IO) {
            submitInternal()
        }
    }

    class Builder(
        action: String,
    ) {

        /**
         * Each setter replaces params with the copy produced inside reduce and returns the builder
         * for chaining.
         */
        var params = TrackEvent.TrackParams(action)
            private set

        fun page(page: String) = apply {
            params = params.reduce { copy(page = page) }
        }

        fun objectType(objectType: String) = apply {
            params = params.reduce { copy(objectType = objectType) }
        }

        /**
         * Reusing a key replaces its earlier value, as Map plus does.
         */
        fun putCtx(key: String, value: String) = apply {
            params = params.reduce {
                copy(
                    ctx = ctx + (key to value),
                )
            }
        }

        fun putArgs(key: String, value: String?) = apply {
            params = params.reduce {
                copy(
                    args = args + (key to value),
                )
            }
        }

        fun putExtras(key: String, value: String) = apply {
            params = params.reduce {
                copy(
                    extras = extras + (key to value),
                )
            }
        }

        fun build(): DefaultTrackEvent {
            // This entry is added last, so it overrides a ui_style_type set through putCtx and
            // keeps ctx non-empty; every submitted event therefore carries "ctx".
            params = params.reduce {
                copy(
                    ctx = ctx + ("ui_style_type" to uiStyle),
                )
            }
            return DefaultTrackEvent(this)
        }
    }
}
