/*
 * Configures a KStroke with a toPx(1F) width and the common gray_01 color, resolved through the
 * context given at construction.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.taptap.sdk.common.R
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke
import com.taptap.sdk.kit.internal.extensions.toPx

internal class FollowOutlineStroke(private val context: Context) : (KStroke) -> Unit {
    override fun invoke(stroke: KStroke) {
        stroke.width = toPx(1F)
        // The color resource is looked up again on every invoke, so it follows the context's
        // current resources.
        stroke.color = ContextCompat.getColor(context, R.color.tap_sdk_common_gray_01)
    }
}
