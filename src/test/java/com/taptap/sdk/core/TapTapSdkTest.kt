/*
 * Checks that TapTapSdk.init flips the initialised flag, keeps the given options, and registers
 * the factories' services so that ServiceManager can build an OpenLogService.
 */
package com.taptap.sdk.core

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.servicemanager.ServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TapTapSdkTest {
    @Test
    fun initMarksTheSdkInitialisedAndRegistersServices() {
        // Reset first, because the flag lives in a shared object that another test may already
        // have set.
        TapSdkChecker.initialized = false
        assertFalse(TapSdkChecker.checkInitialize())

        TapTapSdk.init(RuntimeEnvironment.getApplication(), TapTapSdkOptions("client", "token", 0))

        assertTrue(TapSdkChecker.checkInitialize())
        // With these options, the stored region reads back as CN.
        assertEquals(RegionType.CN, TapTapKit.sdkOptions.region)
        assertNotNull(ServiceManager.getService(OpenLogService::class.java))
    }
}
