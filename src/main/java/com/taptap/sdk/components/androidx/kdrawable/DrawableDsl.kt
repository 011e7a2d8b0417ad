/*
 * Kotlin helpers build layer, ripple, gradient-shape and state-list drawables. The shape and
 * state-list helpers configure a builder through a lambda and return that builder's target. Any
 * copy made by _copy throws IllegalStateException when the drawable has no constant state.
 */
package com.taptap.sdk.components.androidx.kdrawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** 复制一个可独立修改的 Drawable 并对其执行 [init]. */
fun Drawable._copy(init: Drawable.() -> Unit): Drawable =
    checkNotNull(constantState?.newDrawable()?.mutate()?.apply(init))

/** 创建 [层级][LayerDrawable] Drawable. */
fun layerDrawable(vararg layers: Drawable): Drawable = LayerDrawable(layers)

/** 创建 [水波纹][RippleDrawable] Drawable. */
fun rippleDrawable(
    @ColorInt color: Int, content: Drawable, mask: Drawable? = null
): Drawable = KRippleDrawableBuilder(color, content, mask).build().target

/** 创建 [渐变形状][GradientDrawable] Drawable. */
fun shapeDrawable(block: KGradientDrawable.() -> Unit): Drawable =
    KGradientDrawableBuilder(GradientDrawable()).apply { block() }.build().target

/** 创建 [StateListDrawable] Drawable. */
fun stateListDrawable(block: KStateListDrawable.() -> Unit): Drawable =
    KStateListDrawableBuilder(StateListDrawable()).apply { block() }.build().target

/** 给 Drawable 上 tint */
fun tintDrawable(@ColorInt color: Int, drawable: Drawable?): Drawable? =
    drawable?._copy {
        // Runs on the mutated copy, so tinting never changes the caller's drawable or others
        // sharing its constant state.
        DrawableCompat.wrap(this)
    }?.also {
        // The tint is set on the copy, which is what gets returned; a null input yields null.
        DrawableCompat.setTint(it, color)
    }
