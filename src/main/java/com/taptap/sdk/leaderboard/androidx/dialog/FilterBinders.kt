package com.taptap.sdk.leaderboard.androidx.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.getModel
import com.taptap.sdk.leaderboard.androidx.data.RankState

/** A group of the filter: its name, marked while it is looked at. */
internal class CategoryBinder(
    private val tvCategoryName: TextView,
    private val selectedIndicator: View,
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        val group = holder.getModel<RankState.Group>() ?: return
        tvCategoryName.text = group.name
        selectedIndicator.visibility = if (group.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.isSelected = group.selected
    }
}

/** A leaderboard of the filter: its name, its radio on while it is shown. */
internal class OptionBinder(
    private val tvOptionName: TextView,
    private val radioButton: ImageView,
) : (DefaultViewHolder, List<Any>) -> Unit {
    override fun invoke(holder: DefaultViewHolder, payloads: List<Any>) {
        val leaderboard = holder.getModel<RankState.Group.Leaderboard>() ?: return
        tvOptionName.text = leaderboard.name
        radioButton.isSelected = leaderboard.selected
    }
}
