/*
 * Implements the holder callback with an empty body, so container exposure does nothing.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder

/**
 * 曝光回调，不做任何处理。
 */
internal class ContainersExposure : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {

    }
}
