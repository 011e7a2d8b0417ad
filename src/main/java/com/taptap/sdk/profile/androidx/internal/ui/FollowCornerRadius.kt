/*
 * Function object that sets a KCorners radius when invoked by a corner-styling call.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.kit.internal.extensions.toPx

internal object FollowCornerRadius : (KCorners) -> Unit {
    override fun invoke(corners: KCorners) {
        // radius takes a Float, so the toPx result is converted.
        corners.radius = toPx(18F).toFloat()
    }
}
