/*
 * Checks how BizErrorConverter maps a TapNetworkException's ApiErr and business code to a
 * leaderboard ErrorCode, and when it falls back to UNKNOWN.
 */
package com.taptap.sdk.leaderboard

import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.leaderboard.data.error.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test

class BizErrorConverterTest {
    private fun convert(apiErr: ApiErr, code: Int) =
        BizErrorConverter.convert(TapNetworkException(TapNetworkException.ErrInfo(apiErr, code, "m"))).errorCode

    @Test
    fun serverErrorsMapToClientCodes() {
        assertEquals(ErrorCode.LEADERBOARD_ID_NOT_FOUND, convert(ApiErr.BUSINESS_CODE_ERROR, 500001))
        assertEquals(ErrorCode.UNKNOWN, convert(ApiErr.BUSINESS_CODE_ERROR, 123))
        assertEquals(ErrorCode.INSUFFICIENT_SCOPES, convert(ApiErr.INSUFFICIENT_SCOPE, 0))
        // The business code counts only with BUSINESS_CODE_ERROR: the same code under
        // ACCESS_DENIED gives UNKNOWN. So does any exception that is not a TapNetworkException.
        assertEquals(ErrorCode.UNKNOWN, convert(ApiErr.ACCESS_DENIED, 500001))
        assertEquals(ErrorCode.UNKNOWN, BizErrorConverter.convert(IllegalStateException()).errorCode)
    }
}
