/*
 * Styles a KGradientDrawable as an outlined, rounded shape using the Second stroke and corner
 * configurators.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Context
import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable

internal class FollowOutlineBackgroundSecond(private val context: Context) : (KGradientDrawable) -> Unit {
    override fun invoke(shapeDrawable: KGradientDrawable) {
        // A new stroke configurator is built on each invoke from the stored context.
        shapeDrawable.stroke(FollowOutlineStrokeSecond(context))
        shapeDrawable.corners(FollowCornerRadiusSecond)
    }
}
