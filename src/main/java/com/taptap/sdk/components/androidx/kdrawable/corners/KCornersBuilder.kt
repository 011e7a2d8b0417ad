/*
 * Collects per-corner radii in pixels and writes them to the wrapped GradientDrawable only when
 * build() is called.
 */
package com.taptap.sdk.components.androidx.kdrawable.corners

import android.graphics.drawable.GradientDrawable
import androidx.annotation.Px

class KCornersBuilder internal constructor(override val target: GradientDrawable) :
  KCorners {
  @field:Px
  override var radius: Float = 0f

  @field:Px
  override var topLeft: Float = Float.NaN

  @field:Px
  override var topRight: Float = Float.NaN

  @field:Px
  override var bottomLeft: Float = Float.NaN

  @field:Px
  override var bottomRight: Float = Float.NaN

  fun build(): KCorners {
    // The array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left. For
    // example, radius 8 with only topLeft = 2 gives 2,2,8,8,8,8,8,8.
    target.cornerRadii = floatArrayOf(
      topLeft.orRadius(), topLeft.orRadius(),
      topRight.orRadius(), topRight.orRadius(),
      bottomRight.orRadius(), bottomRight.orRadius(),
      bottomLeft.orRadius(), bottomLeft.orRadius()
    )
    return this
  }

  // Unset (NaN) or negative corner values fall back to the shared radius.
  internal fun Float.orRadius(): Float = if (this >= 0) this else radius
}
