/*
 * Styles a KGradientDrawable as an outlined, rounded shape by applying FollowOutlineStroke for the
 * border and FollowCornerRadius for the corners.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Context
import com.taptap.sdk.components.androidx.kdrawable.KGradientDrawable

internal class FollowOutlineBackground(private val context: Context) : (KGradientDrawable) -> Unit {
    override fun invoke(shapeDrawable: KGradientDrawable) {
        // A new stroke configurator is built on each invoke from the stored context.
        shapeDrawable.stroke(FollowOutlineStroke(context))
        shapeDrawable.corners(FollowCornerRadius)
    }
}
