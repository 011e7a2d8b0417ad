/*
 * Integer codes returned by share: zero for success, negatives for failures.
 */
package com.taptap.sdk.share

object TapTapShareResult {
    /**
     * 分享成功
     */
    const val SUCCESS = 0

    /**
     * 没有安装
     */
    const val ERROR_NOT_INSTALL = -1

    /**
     * 版本不支持
     */
    const val ERROR_NOT_SUPPORTED = -2
}
