package com.taptap.sdk.update.bean

import com.taptap.sdk.kit.internal.extensions.generateSessionId
import kotlinx.serialization.Serializable

/** The latest release the server holds for the game, and whether players must update to it. */
@Serializable
class ForceUpdateResult(
    val forceUpdate: Boolean = false,
    val versionCode: Int = 0,
    var updateUri: String = "",
    var updateUrl: String = "",
    val download: Download = Download(),
) {
    @Serializable
    class Download(var url: String = "")

    var sessionId: String = ""
        private set

    /** Starts a new session and puts its id in place of the links' `{SID}` placeholders. */
    fun updateSessionId() {
        sessionId = generateSessionId()
        updateUri = updateUri.replace(SID, sessionId)
        updateUrl = updateUrl.replace(SID, sessionId)
        download.url = download.url.replace(SID, sessionId)
    }

    companion object {
        private const val SID = "{SID}"
    }
}
