package com.taptap.sdk.components.androidx.kdrawable.stroke

import android.graphics.drawable.GradientDrawable

/** A shape's outline: [width] in px, [color], and dashes when [dashWidth] is positive. */
interface KStroke {
    val target: GradientDrawable
    var width: Int
    var color: Int
    var dashWidth: Float
    var dashGap: Float
}
