package com.taptap.sdk.kit.internal.bean

import kotlinx.serialization.Serializable

/** The platform's envelope: `{"success":true,"data":{…}}`, or on failure `data` is a [TapHttpResponseError]. */
@Serializable
class TapHttpResponse<T>(val success: Boolean = false, val data: T? = null, val now: Long = 0)

@Serializable
class TapHttpResponseError(val error: String? = null, val code: Int? = null, val msg: String? = null)
