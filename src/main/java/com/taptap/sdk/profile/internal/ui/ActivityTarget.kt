/*
 * Implementers expose their bound manager only as Any, so callers must cast it.
 */
package com.taptap.sdk.profile.internal.ui

interface ActivityTarget {
    /**
     * 获取绑定的上下文管理对象
     */
    val manager: Any
}
