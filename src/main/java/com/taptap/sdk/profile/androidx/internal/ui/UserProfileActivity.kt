/*
 * Shows a user profile in a dialog-like activity. createIntent serializes the arguments into a
 * string extra, and onCreate decodes them and puts a UserProfileFragment into the container view.
 * A touch that starts outside the container closes the activity, and a flag shared across touch
 * events swallows the rest of that gesture. After one second the close button that matches the
 * orientation is shown, and either close button finishes the activity.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.invisible
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.profile.androidx.databinding.ActivityUserProfileBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class UserProfileActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ARGUMENTS = "extra_com_taptap_sdk_leaderboard_androidx_user_profile"
        fun createIntent(arguments: UserProfileDialogArguments): Intent {
            return Intent(TapTapKit.context, UserProfileActivity::class.java).apply {
                putExtra(EXTRA_ARGUMENTS, Json.encodeToString(arguments))
                // This flag allows the activity to be started from the kit's context, which need
                // not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Set only by a down event outside the container. While it is true, later events of the same
     * gesture are swallowed until an up or cancel event clears it.
     */
    private var shouldConsumeTouch = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    shouldConsumeTouch = false
                    val location = IntArray(2)
                    val containerView = binding.profileFragmentContainer
                    containerView.getLocationOnScreen(location)
                    val left = location[0]
                    val top = location[1]
                    val right = left + containerView.width
                    val bottom = top + containerView.height

                    val rootLocation = IntArray(2)
                    binding.root.getLocationOnScreen(rootLocation)
                    val lossOffsetX = rootLocation[0]
                    val lossOffsetY = rootLocation[1]

                    // Adding the root's screen offset puts the touch point on the same screen
                    // coordinates as the container's box. For example, with the root at screen y
                    // 80 and ev.y of 100, y is 180, which is inside a container that spans 150 to
                    // 550.
                    val x = lossOffsetX + ev.x.toInt() // 加上父容器的偏移量
                    val y = lossOffsetY + ev.y.toInt()

                    // The edges count as inside, so only points strictly beyond the box close the
                    // activity.
                    if (x < left || x > right || y < top || y > bottom) {
                        // 触摸点在 UserProfileFragment 外部
                        shouldConsumeTouch = true
                        // 点击外边，关闭
                        finish()
                        return true
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> shouldConsumeTouch = false
            }

            if (shouldConsumeTouch) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private val binding: ActivityUserProfileBinding by lazy {
        ActivityUserProfileBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // If the extra is missing, no fragment is added and only the close buttons remain.
        val extra = intent.getStringExtra(EXTRA_ARGUMENTS)
        extra?.let {
            val arguments = TapJson.json.decodeFromString<UserProfileDialogArguments>(it)
            val fragment = UserProfileFragment.newInstance(arguments)
            supportFragmentManager.beginTransaction().replace(
                binding.profileFragmentContainer.id,
                fragment
            ).commit()
        }
        // The coroutine is tied to the activity's lifecycle, so it stops if the activity is
        // destroyed within the one-second delay. Until then both buttons keep their layout
        // visibility.
        lifecycleScope.launch {
            delay(1000)
            if (isLandscape()) {
                visible(binding.profileLandscapeClose)
                invisible(binding.profilePortraitClose)
            } else {
                invisible(binding.profileLandscapeClose)
                visible(binding.profilePortraitClose)
            }
        }
        // Each close button, in either orientation, simply finishes the activity, the same as a
        // touch outside.
        binding.profileLandscapeClose.setDebounceClickListener {
            finish()
        }
        binding.profilePortraitClose.setDebounceClickListener {
            finish()
        }
    }
}
