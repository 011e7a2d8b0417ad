/*
 * Rounds a dp size to whole pixels by adding 0.5, then truncating.
 */
package com.taptap.payment.checkout.utils

import com.taptap.sdk.kit.internal.utils.dp

object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp.dp + 0.5f).toInt()
}
