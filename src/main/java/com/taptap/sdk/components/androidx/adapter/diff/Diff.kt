/*
 * Replaces the adapter's rows through DiffUtil, which runs on the calling thread. Two rows count
 * as the same when their view types match and their models agree: through SameModel when both
 * models implement it, otherwise through equals. Change payloads come only from SameModel pairs.
 * Other changed rows get a null payload, which leads to a full rebind.
 */
package com.taptap.sdk.components.androidx.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.components.androidx.adapter.core.ViewModel

/**
 * Shows [newItems] instead of the adapter's rows, updating only the rows that changed: models that
 * are [SameModel]s say so themselves, others are the same row when they are equal.
 */
fun ListAdapter.calculateDiff(newItems: List<ViewModel<*, *>>) {
    // Kept before items is reassigned, because the callback reads the old list while the diff is
    // computed.
    val oldItems = items
    val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val old = oldItems[oldPosition]
            val new = newItems[newPosition]
            val oldModel = old.model
            val newModel = new.model
            // A row whose view type changed is always treated as removed and inserted, even when
            // its model is equal.
            return old.itemViewType == new.itemViewType &&
                if (oldModel is SameModel && newModel is SameModel) oldModel.isSameModelAs(newModel) else oldModel == newModel
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldModel = oldItems[oldPosition].model
            val newModel = newItems[newPosition].model
            return if (oldModel is SameModel && newModel is SameModel) oldModel.isContentTheSameAs(newModel) else oldModel == newModel
        }

        override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
            val oldModel = oldItems[oldPosition].model
            val newModel = newItems[newPosition].model
            return if (oldModel is SameModel && newModel is SameModel) oldModel.getChangePayload(newModel) else null
        }
    })
    // Set before dispatching, so that the bind calls triggered by the updates read positions from
    // the new list.
    items = newItems
    result.dispatchUpdatesTo(this)
}
