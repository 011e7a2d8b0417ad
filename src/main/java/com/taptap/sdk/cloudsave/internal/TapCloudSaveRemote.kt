/*
 * Binds Kotlin to a native cloud-save library through JNI. The external functions set the library
 * up, then list, read, create, update and delete saves, passing metadata as strings and file
 * contents as byte arrays. The native side calls log to reach the SDK loggers.
 */
package com.taptap.sdk.cloudsave.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapSdkFileLogger

internal object TapCloudSaveRemote {
    external fun initialize(config: String): Int
    external fun setLogLevel(logLevel: Int, logToConsole: Int)
    external fun version(): Int
    external fun listSaves(): String
    external fun readSave(saveUUID: String, saveFileID: String): ByteArray
    external fun readCover(saveUUID: String, saveFileID: String): ByteArray
    /**
     * Cover bytes are nullable here and in updateSave, so a save can go without a cover.
     */
    external fun createSave(metaData: String, saveData: ByteArray, coverData: ByteArray?): String
    external fun updateSave(saveUUID: String, metaData: String, saveData: ByteArray, coverData: ByteArray?): String
    external fun deleteSave(saveUUID: String): String
    external fun updateSdkToken(accessToken: String?): Int

    // Forwards a log line from the native library to the console and file loggers
    fun log(logLevel: Int, codeLocation: String, tag: String, message: String) {
        val logTag = "TapSDK-$tag"
        val fullMessage = "[$codeLocation] $message"
        // Levels 1 to 4 map to verbose, debug, info and warn. Any other value, such as 0 or 5, is
        // logged as error.
        when (logLevel) {
            1 -> TapLogger.logv(logTag, fullMessage)
            2 -> TapLogger.logd(logTag, fullMessage)
            3 -> TapLogger.logi(logTag, fullMessage)
            4 -> TapLogger.logw(logTag, fullMessage, false)
            else -> TapLogger.loge(logTag, fullMessage)
        }
        TapSdkFileLogger.writeLog(logLevel, codeLocation, tag, message)
    }
}
