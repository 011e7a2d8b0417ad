/*
 * A dialog with two lists: groups on the left and the chosen group's leaderboards on the right,
 * both filled from rankState of the activity-scoped LeaderboardPageViewModel. Picking a group only
 * asks the view model to select it, and the lists refresh when a new state arrives. Picking a
 * leaderboard selects it and closes the dialog. fixViewHeightAfterDataLoaded pins both lists to
 * the taller one's height and caches that height in the companion, so later openings start at that
 * size.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.getModel
import com.taptap.sdk.components.androidx.adapter.core.into
import com.taptap.sdk.components.androidx.extension.activityViewModels
import com.taptap.sdk.components.androidx.kdrawable.KDrawableStates
import com.taptap.sdk.components.androidx.kdrawable.KStateListDrawable
import com.taptap.sdk.leaderboard.androidx.R
import com.taptap.sdk.leaderboard.androidx.data.RankState
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderboardPageViewModel
import kotlinx.coroutines.launch

/** The leaderboard screen's filter: the server's groups on the left, a group's leaderboards on the right. */
internal class AndroidxLeaderboardFilterDialogFragment : DialogFragment() {
    companion object {
        /** The lists' height once measured with data, kept for the next time the filter opens. */
        var cachedRecyclerViewHeight = 0
    }

    /**
     * Scoped to the host activity, so the dialog shares this view model and its state with
     * anything else in that activity that uses it.
     */
    private val viewModel by activityViewModels<LeaderboardPageViewModel>(ViewModelFactoryProvider)
    val leftCategoryAdapter = ListAdapter()
    val rightItemsAdapter = ListAdapter()
    /**
     * Public to read but private to set. Only fixViewHeightAfterDataLoaded sets it, and nothing
     * here resets it to false.
     */
    var isHeightFixed = false
        private set
    /**
     * Assigned in onViewCreated, so fixViewHeightAfterDataLoaded or setListHeight throws
     * UninitializedPropertyAccessException if called before that.
     */
    private lateinit var lists: List<RecyclerView>

    inner class CategoryItemClickListener(private val holder: DefaultViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            // Only asks for the selection; the lists update when rankState emits the resulting
            // state.
            holder.getModel<RankState.Group>()?.let { viewModel.selectGroup(it.name) }
        }
    }

    inner class OptionItemClickListener(private val holder: DefaultViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            holder.getModel<RankState.Group.Leaderboard>()?.let { viewModel.selectLeaderboard(it.id) }
            // dismiss runs even when the holder has no model, so a tap on an option always closes
            // the dialog.
            dismiss()
        }
    }

    /** A group row's background: white while it is looked at, grey otherwise. */
    inner class CategoryStateListBuilder : (KStateListDrawable) -> Unit {
        override fun invoke(drawable: KStateListDrawable) {
            drawable.addState(KDrawableStates.Selected, drawable = ColorDrawable(Color.WHITE))
            drawable.addState(KDrawableStates.UnSelected, drawable = ColorDrawable(Color.rgb(238, 238, 238)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_leaderboard_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lists = listOf(view.findViewById(R.id.leaderboard_filter_groups), view.findViewById(R.id.leaderboard_filter_leaderboards))
        leftCategoryAdapter.into(lists[0])
        rightItemsAdapter.into(lists[1])
        // Applies the height from an earlier opening before data arrives, so the lists start at
        // the size they will end up with.
        if (cachedRecyclerViewHeight > 0) setListHeight(cachedRecyclerViewHeight)
        // Asks the view model to fetch the groups; the results reach the lists through rankState.
        viewModel.loadGroups()
        // Collected in the view's lifecycle scope, so collecting stops when the view is destroyed,
        // even if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.rankState.collect(RankStateCollector(this@AndroidxLeaderboardFilterDialogFragment)) }
    }

    /** Keeps the lists as tall as they are with data in, so choosing another group does not resize them. */
    fun fixViewHeightAfterDataLoaded() {
        isHeightFixed = true
        // Posted so the heights are read after the lists lay out with their new items. For
        // example, heights of 400 and 520 fix both lists at 520. A height of 0 leaves the sizes
        // and the cache unchanged, though isHeightFixed is already true.
        lists[0].post {
            val height = lists.maxOf { it.height }
            if (height > 0) {
                cachedRecyclerViewHeight = height
                setListHeight(height)
            }
        }
    }

    private fun setListHeight(height: Int) = lists.forEach {
        // Assigning layoutParams again makes the view request a new layout, which changing only
        // the height field would not do.
        it.layoutParams = it.layoutParams.apply { this.height = height }
    }
}
