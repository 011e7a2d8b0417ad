/*
 * Styles a KGradientDrawable as a filled, rounded shape: sets its solid color to the common
 * tap-blue resource via the stored context, then applies FollowSolidCornerRadius.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.taptap.sdk.common.R
import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable

internal class FollowSolidBackground(private val context: Context) : (KGradientDrawable) -> Unit {
    override fun invoke(shapeDrawable: KGradientDrawable) {
        // No stroke is set here, unlike the outline backgrounds, so the shape has only a fill.
        shapeDrawable.setSolidColor(
            ContextCompat.getColor(
                context,
                R.color.tap_sdk_common_primary_tap_blue
            )
        )
        shapeDrawable.corners(FollowSolidCornerRadius)
    }
}
