package com.taptap.sdk.components.androidx.webview.jsbridge.data.request

import com.taptap.sdk.components.androidx.webview.jsbridge.JSContext
import kotlinx.serialization.Serializable

/** An action a page asks for, with its data as JSON. */
data class JS2NativeRequest(val action: String, val data: String, val jsContext: JSContext)

/** One base64 chunk of an image the page saves. */
@Serializable
class SaveImageRequest(
    val imageId: String,
    val chunkIndex: Int,
    val totalChunks: Int,
    val base64Data: String,
    val mimeType: String = "image/png",
    val saveAlbum: Boolean = false,
)

@Serializable
class ShareImageRequest(val base64Image: String? = null, val fileExtension: String = "jpg")
