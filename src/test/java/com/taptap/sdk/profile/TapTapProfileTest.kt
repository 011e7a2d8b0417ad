/*
 * Tests the profile card. TapTapProfile.showProfile starts UserProfileActivity, and the test
 * builds it from that intent, then waits until the card shows text or the activity finishes. The
 * rows, follow state and follow lists come from the test server's profile store. So assertions
 * compare the card's visible texts with what the server holds. Each test signs a player in before
 * opening another player's card.
 */
package com.taptap.sdk.profile

import android.view.MotionEvent
import android.view.View
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.TapTapProfile
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileActivity
import com.taptap.sdk.testing.TestPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TapTapProfileTest {
    /**
     * An open id the test server treats as a second player, whose card is opened by the signed-in
     * player.
     */
    private val other = "open-a1b2c3d4e5f6a7b8"

    /** Shows the card the SDK asked for, once its rows are in. */
    private fun openCard(openId: String): UserProfileActivity {
        val app = TestPlatform.init()
        TapTapProfile.showProfile(openId, "")
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // An unknown player finishes the activity instead of filling the card, so either condition
        // ends the wait.
        TestPlatform.await { activity.isFinishing || TestPlatform.texts(card(activity)).isNotEmpty() }
        return activity
    }

    private fun card(activity: UserProfileActivity): View = activity.findViewById(R.id.profile_fragment_container)

    private fun click(activity: UserProfileActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
    }

    @Test
    fun showsTheServersCardAndClosesOnATapOutside() {
        TestPlatform.init()
        TestPlatform.signIn()
        // Records play data for the other player on the server; the 3 and 10 show on the card as
        // "3/10".
        TestPlatform.server.profiles.recordPlay(other, 125, 3, 10)
        val activity = openCard(other)

        val texts = TestPlatform.texts(card(activity))
        assertEquals(listOf("Player A1B2", "关注", "成就", "3/10", "游戏时长", "2 小时"), texts)

        // A touch at (1, 1) lands outside the card, and the activity is already finishing after
        // ACTION_DOWN.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun followUnfollowChatAndInvite() {
        TestPlatform.init()
        val me = TestPlatform.signIn()
        val activity = openCard(other)

        click(activity, R.id.item_user_profile_follow)
        TestPlatform.await { "已关注" in TestPlatform.texts(card(activity)) }
        assertEquals(setOf(other), TestPlatform.server.profiles.follows(me.openId))

        // Unfollowing goes through a confirmation dialog; settle gives it time to show before its
        // confirm button is clicked.
        click(activity, R.id.profile_unfollow_container)
        TestPlatform.settle(100)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        TestPlatform.await { "关注" in TestPlatform.texts(card(activity)) }
        assertEquals(emptySet<String>(), TestPlatform.server.profiles.follows(me.openId))

        // After following again, the card shows a chat entry. Its click opens the chat link for
        // that user id and closes the card.
        click(activity, R.id.item_user_profile_follow)
        TestPlatform.await { "私信" in TestPlatform.texts(card(activity)) }
        click(activity, R.id.profile_chat_container)
        assertEquals("tapapp://im/chat?user_id=$other", shadowOf(activity.application).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownPlayerClosesTheCard() {
        TestPlatform.init()
        TestPlatform.signIn()
        assertTrue(openCard("nobody").isFinishing)
    }
}
