package com.taptap.sdk.common.network.throwable

import com.taptap.sdk.kit.internal.exception.TapTapException

/** A failed envelope from the platform's API. */
class TapNetworkException(val err: ErrInfo) : TapTapException(err.msg) {
    class ErrInfo(val apiErr: ApiErr, val code: Int, val msg: String)
}

/** The `error` strings of a failed envelope. */
enum class ApiErr(val err: String) {
    INVALID_CLIENT("invalid_client"),
    INVALID_REQUEST("invalid_request"),
    ACCESS_DENIED("access_denied"),
    INVALID_TIME("invalid_time"),
    BUSINESS_CODE_ERROR("business_code_error"),
    INSUFFICIENT_SCOPE("insufficient_scope"),
    UNKNOWN("unknown");

    companion object {
        fun from(err: String?) = entries.firstOrNull { it.err == err } ?: UNKNOWN
    }
}
