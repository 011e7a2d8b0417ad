/*
 * Looks up the achievement item's label text, icon and value text views and hands all three to the
 * holder as one AchievementBinding.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.profile.androidx.R

/**
 * 查找成就的 label / icon / value 三个 View，
 * 并通过 [DefaultViewHolder.onBindViewHolder] 注册绑定逻辑。
 */
internal class AchievementBinder : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // Each lookup is assigned to a non-null type, so an item layout missing any of these three
        // ids throws here, before the holder receives anything.
        val label: TextView =
            holder.itemView.findViewById(R.id.item_user_profile_achievement_label_text)
        val icon: ImageView =
            holder.itemView.findViewById(R.id.item_user_profile_achievement_icon)
        val value: TextView =
            holder.itemView.findViewById(R.id.item_user_profile_achievement_value_text)

        holder.onBindViewHolder(AchievementBinding(label, icon, value))
    }
}
