package com.taptap.sdk.rep.internal.model

import kotlinx.serialization.Serializable

/** The links for an asked URL: [uri] in the platform app, [url] on the web. */
@Serializable
class RepResponse(val uri: String = "", val url: String, val chSrcPrefix: String = "")
