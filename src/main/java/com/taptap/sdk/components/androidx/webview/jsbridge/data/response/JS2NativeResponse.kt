package com.taptap.sdk.components.androidx.webview.jsbridge.data.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The answer a page gets to its request. */
@Serializable
data class JS2NativeResponse(val success: Boolean, val data: JsonElement? = null, val message: String? = null)

/** Whether an image was saved, and whether it went into the album too. */
@Serializable
class ImageSaveStatusData(val imageId: String, val saved: Boolean, val savedToAlbum: Boolean)
