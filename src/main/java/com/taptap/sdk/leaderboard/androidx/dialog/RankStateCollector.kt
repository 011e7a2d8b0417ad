/*
 * Turns each emitted RankState into the filter dialog's two lists. The computed groups fill the
 * fragment's left category adapter, and the computed leaderboards fill its right options adapter,
 * both through calculateDiff on LayoutViewModel rows. Row clicks go to the fragment's own listener
 * classes, which receive the view holder. After both lists are set, the fragment fixes the view
 * height once.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.taptap.sdk.components.androidx.adapter.core.LayoutViewModel
import com.taptap.sdk.components.androidx.adapter.diff.calculateDiff
import com.taptap.sdk.components.androidx.kdrawable.stateListDrawable
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.data.RankState

import kotlinx.coroutines.flow.FlowCollector

internal class RankStateCollector(
    private val fragment: AndroidxLeaderboardFilterDialogFragment
) : FlowCollector<RankState> {

    /**
     * Called on each new state; both adapters are updated before the height check, so any height
     * fix runs after the new rows are handed to the adapters.
     */
    override suspend fun emit(rankState: RankState) {
        // 设置一级分类
        fragment.leftCategoryAdapter.calculateDiff(rankState.computedGroups.map {
            LayoutViewModel<RankState.Group>(R.layout.item_filter_category_selected, null).apply {
                model = it
                // Views are looked up and listeners attached once per created holder; the binder
                // passed to onBindViewHolder reuses these references on each bind.
                onCreateViewHolder {
                    val selectedIndicator: View = itemView.findViewById(R.id.selectedIndicator)
                    val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
                    itemView.setOnClickListener(
                        fragment.CategoryItemClickListener(this)
                    )
                    // with(fragment) makes the fragment the receiver, so its
                    // CategoryStateListBuilder can be called to build the selected and unselected
                    // background.
                    itemView.background = stateListDrawable(
                        with(fragment) {
                            CategoryStateListBuilder()
                        }
                    )
                    onBindViewHolder(
                        CategoryBinder(
                            tvCategoryName = tvCategoryName,
                            selectedIndicator = selectedIndicator
                        )
                    )
                }
                onExposure { }
            }
        })

        // 设置二级选项
        fragment.rightItemsAdapter.calculateDiff(rankState.computedLeaderboards.map {
            LayoutViewModel<RankState.Group.Leaderboard>(R.layout.item_filter_leaderboard_selected, null).apply {
                model = it
                onCreateViewHolder {
                    val radioButton: ImageView = itemView.findViewById(R.id.radioButton)
                    val tvOptionName: TextView = itemView.findViewById(R.id.tvOptionName)
                    itemView.setOnClickListener(
                        fragment.OptionItemClickListener(this)
                    )
                    onBindViewHolder(
                        OptionBinder(
                            tvOptionName = tvOptionName,
                            radioButton = radioButton
                        )
                    )
                }
                onExposure { }
            }
        })

        // 在数据加载完成后固定高度
        if (AndroidxLeaderboardFilterDialogFragment.cachedRecyclerViewHeight == 0 && !fragment.isHeightFixed) {
            fragment.fixViewHeightAfterDataLoaded()
        }
    }
}
