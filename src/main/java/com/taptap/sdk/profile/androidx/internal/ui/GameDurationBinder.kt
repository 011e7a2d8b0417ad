/*
 * Finds the game duration label and value text views in the holder's item view and passes them to
 * the holder as one GameDurationBinding.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.profile.androidx.R

/**
 * 查找游戏时长的 label / value 两个 View，
 * 并通过 [DefaultViewHolder.onBindViewHolder] 注册绑定逻辑。
 */
internal class GameDurationBinder : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // Both views are typed non-null, so a missing id throws here.
        val label: TextView =
            holder.itemView.findViewById(R.id.item_user_profile_game_duration_label)
        val value: TextView =
            holder.itemView.findViewById(R.id.item_user_profile_game_duration_value)

        holder.onBindViewHolder(GameDurationBinding(label, value))
    }
}
