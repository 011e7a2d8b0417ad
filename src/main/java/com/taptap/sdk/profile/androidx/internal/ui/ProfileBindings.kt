/*
 * Each binding fills a profile row's views from the model its holder carries. Every binding is a
 * function called with the holder and its payloads, and it returns early when the holder has no
 * model of the expected type.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.getModel

internal class AchievementBinding(
    private val label: TextView,
    private val icon: ImageView,
    private val value: TextView,
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        val achievement = holder.getModel<UserProfileState.Achievement>() ?: return
        label.text = "成就"
        // Shows unlocked over total, for example 3/10, and enables the icon only when at least one
        // is unlocked.
        value.text = "${achievement.unlocked}/${achievement.total}"
        icon.isEnabled = achievement.unlocked > 0
    }
}

internal class GameDurationBinding(
    private val label: TextView,
    private val value: TextView,
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        val duration = holder.getModel<UserProfileState.GameDuration>() ?: return
        label.text = "游戏时长"
        // Under 60 minutes the value shows minutes; otherwise it shows whole hours by integer
        // division, so 125 minutes shows 2.
        value.text = if (duration.minutes < 60) "${duration.minutes} 分钟" else "${duration.minutes / 60} 小时"
    }
}
