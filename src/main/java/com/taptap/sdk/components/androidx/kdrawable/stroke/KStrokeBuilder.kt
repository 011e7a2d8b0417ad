/*
 * Gathers stroke width, color and dash settings, then applies them to the wrapped GradientDrawable
 * in one setStroke call when build() runs.
 */
package com.taptap.sdk.components.androidx.kdrawable.stroke

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Px

class KStrokeBuilder internal constructor(override val target: GradientDrawable) :
  KStroke {

  @field:Px
  override var width: Int = -1

  @field:ColorInt
  override var color: Int = -1

  @field:Px
  override var dashWidth: Float = -1f

  @field:Px
  override var dashGap: Float = -1f

  fun build(): KStroke {
    // Values pass through unfiltered, so an unset color of -1 is 0xFFFFFFFF.
    target.setStroke(
      width,
      color,
      dashWidth, dashGap
    )
    return this
  }
}
