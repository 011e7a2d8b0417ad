/*
 * Checks that checkForceUpdate opens an update page only for a forced release of this app's own
 * package. A release for another package, a forced release at version 0, or an unforced one leaves
 * nothing started. Only the forced version 5 release of this package opens the page.
 */
package com.taptap.sdk.update

import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapTapUpdateTest {
    @Test
    fun onlyAForcedNewerReleaseOpensItsUpdatePage() {
        val app = TestPlatform.init()
        TestPlatform.server.publishRelease(app.packageName, 0, forced = true)
        TapTapUpdate.checkForceUpdate()
        TestPlatform.server.publishRelease("other.game", 5, forced = true)
        TapTapUpdate.checkForceUpdate()
        // A fixed wait, because nothing is expected to start and await would only time out.
        TestPlatform.settle(800)
        assertNull(shadowOf(app).nextStartedActivity)

        TestPlatform.server.publishRelease(app.packageName, 5, forced = false)
        TapTapUpdate.checkForceUpdate()
        TestPlatform.settle(800)
        assertNull(shadowOf(app).nextStartedActivity)

        TestPlatform.server.publishRelease(app.packageName, 5, forced = true)
        TapTapUpdate.checkForceUpdate()
        TestPlatform.await { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity.data!!
        // The page path names the package, and utm_sid is expected to be 36 characters long.
        assertEquals("/update/${app.packageName}", page.path)
        assertEquals(36, page.getQueryParameter("utm_sid")!!.length)
    }
}
