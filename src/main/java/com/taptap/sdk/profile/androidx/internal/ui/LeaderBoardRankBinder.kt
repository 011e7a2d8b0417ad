/*
 * Binds a leaderboard rank row by reading the LeaderBoard model stored in the holder's item-view
 * tag and writing its name, rank text and rank color into the two TextViews supplied at
 * construction; the rank text and color come from userProfileState.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.TextView
import com.taptap.sdk.components.androidx.R
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.ViewModel

internal class LeaderBoardRankBinder(
    private val rankNameText: TextView,
    private val rankText: TextView,
    private val userProfileState: UserProfileState
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(
        holder: DefaultViewHolder,
        items: List<Any>
    ) {
        // Returns without changes when the tag is missing, not a ViewModel, or holds a null model;
        // a non-null model of another type makes the cast throw.
        val model = (holder.itemView.getTag(R.id.adapter_item) as? ViewModel<*, *>)?.model
            as UserProfileState.LeaderBoard? ?: return
        rankNameText.setText(model.leaderboardName)
        rankText.setText(userProfileState.getRankText(model))
        rankText.setTextColor(userProfileState.getRankTextColor(rankText.context, model))
    }
}
