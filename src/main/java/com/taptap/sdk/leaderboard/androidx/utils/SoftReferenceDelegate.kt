/*
 * Wraps an optional initial value in a SoftReferenceDelegate for use as a nullable property
 * delegate.
 */
package com.taptap.sdk.leaderboard.androidx.utils

import kotlin.properties.ReadWriteProperty

/**
 * 软引用委托
 * @param initialValue 初始值
 */
internal fun <T> softReference(initialValue: T? = null): ReadWriteProperty<Any, T?> {
    return SoftReferenceDelegate(initialValue)
}
