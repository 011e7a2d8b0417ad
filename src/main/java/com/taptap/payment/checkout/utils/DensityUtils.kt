package com.taptap.payment.checkout.utils

import android.content.res.Resources

object DensityUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
