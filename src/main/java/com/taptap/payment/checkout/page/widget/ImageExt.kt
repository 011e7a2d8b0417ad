/*
 * Rounds an ImageView's corners by clipping the view to a rounded-rectangle outline.
 */
package com.taptap.payment.checkout.page.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.annotation.Px

fun ImageView.setCornerRadius(@Px radius: Float) {
    apply {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads the view's current size on each outline query, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }
}
