/*
 * Turns one player's profile into the rows the profile screen's adapter shows, and formats rank
 * places. The state pairs the server's profile with a follow flag that the view model replaces by
 * copy. calculateItems decides which rows appear and connects row clicks to the view model. The
 * rows come in a fixed order: header, friend actions, achievements, play time, then one row for
 * each leaderboard.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taptap.sdk.components.androidx.adapter.core.LayoutViewModel
import com.taptap.sdk.components.androidx.adapter.core.ViewModel
import com.taptap.sdk.components.androidx.adapter.core.getModel
import com.taptap.sdk.components.androidx.kdrawable.shapeDrawable
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.network.response.UserProfileResponse
import com.taptap.sdk.profile.internal.utils.LoginHelper
import com.taptap.sdk.common.R as CommonR

/** The card of one player, as the asking player sees it. */
internal data class UserProfileState(val profile: UserProfileResponse, val isFollowing: Boolean = profile.isFollowing) {
    /**
     * These are row models that binders read back from their holders through getModel.
     */
    class Achievement(val unlocked: Int, val total: Int)

    class GameDuration(val minutes: Int)

    class LeaderBoard(val leaderboardName: String, val rank: Int)

    val sdkUserId: String get() = profile.sdkUserId

    /**
     * A positive rank shows as a place, such as 7. A rank of 0, which the server uses for
     * unranked, and any negative rank show the unranked text.
     */
    fun getRankText(model: LeaderBoard): CharSequence = if (model.rank > 0) "第 ${model.rank} 名" else "未上榜"

    /** The top three stand out. */
    fun getRankTextColor(context: Context, model: LeaderBoard): Int =
        if (model.rank in 1..3) ContextCompat.getColor(context, CommonR.color.tap_sdk_common_primary_tap_blue) else Color.DKGRAY

    /**
     * The card's rows: the player with a follow button (none on one's own card), the friend actions
     * once followed, achievements, play time and leaderboard places.
     */
    fun calculateItems(fragment: UserProfileFragment, viewModel: UserProfileViewModel, orientation: Int): List<ViewModel<*, *>> {
        // Whether this is the asking player's own card is worked out once for each list build.
        val self = LoginHelper.isPlayerSelf(profile.openId, profile.unionId)
        // The card is captured here because apply and the holder lambdas rebind this to the row's
        // model or holder.
        val state = this
        return buildList {
            add(LayoutViewModel(R.layout.item_user_profile_header, state).apply {
                onCreateViewHolder {
                    val name: TextView = itemView.findViewById(R.id.item_user_profile_name)
                    val follow: TextView = itemView.findViewById(R.id.item_user_profile_follow)
                    // The listener is set once for each created holder and follows the card that
                    // built this list. The bind step below refreshes only the button's look.
                    follow.setDebounceClickListener { viewModel.follow(sdkUserId) }
                    onBindViewHolder {
                        // Reads the model the row was built with, and skips the bind when that
                        // model is not a card.
                        val card = getModel<UserProfileState>() ?: return@onBindViewHolder
                        name.text = card.profile.name
                        follow.visibility = if (self) View.GONE else View.VISIBLE
                        // Once the asker follows, the button is disabled and gets the followed
                        // text with an outline; this header can only ever call follow.
                        follow.isEnabled = !card.isFollowing
                        follow.text = if (card.isFollowing) "已关注" else "关注"
                        follow.setTextColor(if (card.isFollowing) Color.DKGRAY else Color.WHITE)
                        follow.background = shapeDrawable(
                            if (card.isFollowing) FollowOutlineBackground(follow.context) else FollowSolidBackground(follow.context)
                        )
                    }
                }
            })
            // Friend actions appear only on another player's card that the asker follows.
            if (isFollowing && !self) {
                add(LayoutViewModel(R.layout.item_user_profile_containers, state).apply {
                    onCreateViewHolder(ProfileContainersBinder(fragment, state, viewModel))
                    onExposure(ContainersExposure())
                })
            }
            // There is no achievement row when the profile has no achievement data.
            profile.achievement?.let {
                add(LayoutViewModel(R.layout.item_user_profile_achievement, Achievement(it.unlocked, it.total)).apply {
                    onCreateViewHolder(AchievementBinder())
                    onExposure(AchievementExposure())
                })
            }
            // Play time always gets a row, including when it is 0 minutes.
            add(LayoutViewModel(R.layout.item_user_profile_game_duration, GameDuration(profile.playMinutes)).apply {
                onCreateViewHolder(GameDurationBinder())
                onExposure(GameDurationExposure())
            })
            // There is one rank row for each leaderboard, in the server's order, and its binder
            // gets the card to format the rank.
            profile.leaderboards.forEach {
                add(LayoutViewModel(R.layout.item_user_profile_leaderboard_rank, LeaderBoard(it.leaderboardName, it.rank)).apply {
                    onCreateViewHolder {
                        onBindViewHolder(
                            LeaderBoardRankBinder(
                                itemView.findViewById(R.id.item_user_profile_rank_name),
                                itemView.findViewById(R.id.item_user_profile_rank),
                                state,
                            )
                        )
                    }
                })
            }
        }
    }
}
