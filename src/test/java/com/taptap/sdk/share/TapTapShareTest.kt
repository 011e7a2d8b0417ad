/*
 * Tests TapTapShare.share with a builder holding a hashtag text, one image URI and a fallback URL.
 * Without the platform package, the call returns ERROR_NOT_INSTALL and opens the fallback URL from
 * the given activity. With the package installed and an activity that accepts ACTION_SEND_MULTIPLE
 * of image types, it returns SUCCESS. In that case it sends the text and the image list to that
 * package.
 */
package com.taptap.sdk.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapTapShareTest {
    private val image = Uri.parse("content://game.files/shot.png")
    private val builder = TapTapShareBuilder("#MyGame", arrayListOf(image), "https://game.example/share-fallback")

    @Test
    fun withoutThePlatformAppTheFailUrlOpens() {
        TestPlatform.init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(TapTapShareResult.ERROR_NOT_INSTALL, TapTapShare(builder).share(activity))
        assertEquals("https://game.example/share-fallback", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun thePlatformAppGetsTheTextAndImages() {
        val app = TestPlatform.init()
        TestPlatform.installPlatformApp()
        // Registers a share activity with an image intent filter, so an ACTION_SEND_MULTIPLE
        // intent aimed at the package can resolve.
        val share = ComponentName("com.taptap", "com.taptap.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(share)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            share,
            IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply { addDataType("image/*") },
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(TapTapShareResult.SUCCESS, TapTapShare(builder).share(activity))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        assertEquals("com.taptap", intent.`package`)
        assertEquals("#MyGame", intent.getStringExtra(Intent.EXTRA_TEXT))
        // getParcelableArrayListExtra without a class argument is deprecated on newer Android
        // versions, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(listOf(image), intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
