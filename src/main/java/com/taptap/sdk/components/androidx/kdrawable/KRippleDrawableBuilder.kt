/*
 * Holds a RippleDrawable made from one ripple color, the content and an optional mask, and build
 * returns this same builder.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

class KRippleDrawableBuilder(
    color: Int,
    content: Drawable,
    mask: Drawable?
) : KRippleDrawable {

    /**
     * valueOf gives one color for every state.
     */
    override val target: Drawable = RippleDrawable(
        ColorStateList.valueOf(color), content, mask
    )

    fun build(): KRippleDrawable = this
}
