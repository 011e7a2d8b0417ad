/*
 * The annotation lets lint treat code guarded by isAtLeastN() as running on API N or higher.
 */
package com.taptap.sdk.components.androidx.kdrawable.utils

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

internal object VersionUtil {

  @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
  fun isAtLeastN(): Boolean {
    return true
  }
}
