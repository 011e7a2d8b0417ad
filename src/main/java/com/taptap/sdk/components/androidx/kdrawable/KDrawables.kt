/*
 * Small builders that configure Android drawables in place: each builder wraps a target drawable
 * and forwards calls to it. Stroke and corner blocks configure helper builders on the same
 * GradientDrawable and then call their build. State-list entries combine several state sets into
 * one state array.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.taptap.sdk.components.androidx.kdrawable.corners.KCorners
import com.taptap.sdk.components.androidx.kdrawable.corners.KCornersBuilder
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStroke
import com.taptap.sdk.components.androidx.kdrawable.stroke.KStrokeBuilder

interface KGradientDrawable {
    val target: GradientDrawable

    fun setSolidColor(@ColorInt color: Int)

    fun stroke(block: KStroke.() -> Unit)

    fun corners(block: KCorners.() -> Unit)
}

class KGradientDrawableBuilder(override val target: GradientDrawable) : KGradientDrawable {
    override fun setSolidColor(color: Int) = target.setColor(color)

    override fun stroke(block: KStroke.() -> Unit) {
        // The block configures a KStrokeBuilder on this builder's target, and build is called once
        // the block has run.
        KStrokeBuilder(target).apply(block).build()
    }

    override fun corners(block: KCorners.() -> Unit) {
        KCornersBuilder(target).apply(block).build()
    }

    /**
     * Returns this same builder seen through its interface; no copy is made.
     */
    fun build(): KGradientDrawable = this
}

interface KStateListDrawable {
    val target: StateListDrawable

    /** Shows [drawable] when the view is in all of [states]. */
    fun addState(vararg states: KDrawableStates, drawable: Drawable)
}

class KStateListDrawableBuilder(override val target: StateListDrawable) : KStateListDrawable {
    /**
     * The int arrays of all given states are joined into one array, so the drawable shows only
     * when the view matches every one of them.
     */
    override fun addState(vararg states: KDrawableStates, drawable: Drawable) =
        target.addState(states.flatMap { it.value.asList() }.toIntArray(), drawable)

    fun build(): KStateListDrawable = this
}

interface KRippleDrawable {
    val target: Drawable
}
