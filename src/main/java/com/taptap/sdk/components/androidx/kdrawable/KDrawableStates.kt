/*
 * Each object pairs a checked, enabled, pressed or selected condition, or its opposite, with the
 * state array that a state-list drawable matches.
 */
package com.taptap.sdk.components.androidx.kdrawable

/** 对应 Drawable 的 State */
sealed class KDrawableStates(val value: IntArray) {

    object Checked : KDrawableStates(intArrayOf(android.R.attr.state_checked))

    /**
     * A negated attribute id matches only when that state is absent, so this entry applies to
     * unchecked views; the other opposite objects work the same way.
     */
    object UnChecked : KDrawableStates(intArrayOf(android.R.attr.state_checked.unaryMinus()))

    object Enabled : KDrawableStates(intArrayOf(android.R.attr.state_enabled))

    object Disabled : KDrawableStates(intArrayOf(android.R.attr.state_enabled.unaryMinus()))

    object Pressed : KDrawableStates(intArrayOf(android.R.attr.state_pressed))

    object UnPressed : KDrawableStates(intArrayOf(android.R.attr.state_pressed.unaryMinus()))

    object Selected : KDrawableStates(intArrayOf(android.R.attr.state_selected))

    object UnSelected : KDrawableStates(intArrayOf(android.R.attr.state_selected.unaryMinus()))
}
