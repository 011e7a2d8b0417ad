package com.taptap.sdk.cloudsave.internal

/**
 * Holds two integer constants used as cloud-save result codes.
 */
object TapCloudSaveResultCode {
    const val NEED_LOGIN = 300001
    const val INIT_FAIL = 300002
}
