package com.taptap.sdk.profile.androidx.internal.base

import androidx.fragment.app.Fragment
import com.taptap.sdk.profile.internal.track.event.DefaultTrackEvent

/** A profile screen: reports being viewed, with what it knows of the card in [trackCtxMap]. */
internal abstract class BaseProfileFragment : Fragment() {
    abstract val trackPage: String
    val trackCtxMap: MutableMap<String, String> = mutableMapOf()

    override fun onResume() {
        super.onResume()
        DefaultTrackEvent.Builder("view").page(trackPage)
            .apply { trackCtxMap.forEach { (key, value) -> putCtx(key, value) } }
            .build()
            .submit()
    }
}
