/*
 * Describes a trackable event: its parameters, the coroutine scope it submits in, and submit.
 */
package com.taptap.sdk.profile.internal.track.event

import kotlinx.coroutines.CoroutineScope

/** A business event of the SDK's screens, reported through the open log. */
interface TrackEvent {
    val trackParams: TrackParams
    val coroutineScope: CoroutineScope

    fun submit()

    data class TrackParams(
        val action: String,
        val page: String = "",
        val objectType: String = "",
        val ctx: Map<String, String> = emptyMap(),
        val extras: Map<String, String> = emptyMap(),
        val args: Map<String, String?> = emptyMap(),
    ) {
        // Runs the reducer with these params as its receiver and returns its result, for example
        // reduce { copy(page = "home") }.
        fun reduce(reducer: TrackParams.() -> TrackParams): TrackParams = reducer()
    }
}
