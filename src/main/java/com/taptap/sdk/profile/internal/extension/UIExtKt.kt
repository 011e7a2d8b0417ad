/*
 * Picks the layout style string from orientation: "horizontal_screen" when landscape, otherwise
 * "vertical_screen".
 */
@file:JvmName("UIExtKt")

package com.taptap.sdk.profile.internal.extension

import com.taptap.sdk.kit.internal.extensions.isLandscape

/**
 * 获取页面布局方向
 */
internal val uiStyle: String get() {
    return if (isLandscape()) {
        "horizontal_screen"
    } else {
        "vertical_screen"
    }
}
