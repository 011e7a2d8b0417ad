/*
 * Drives a RecyclerView from a list of view models that each build and bind their own row. Binding
 * first stamps the row view with its item, this adapter and the attached RecyclerView, then runs
 * the model's bindVH, then the holder's own binders. On first display, a LayoutViewModel's
 * exposure callbacks run. Recycling reads the item back from the view tag to unbind it. Items are
 * replaced through calculateDiff.
 */
package com.taptap.sdk.components.androidx.adapter.core

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taptap.sdk.components.androidx.R

/** Shows a list of [ViewModel]s; each row's holder comes from its own view model. */
class ListAdapter : RecyclerView.Adapter<DefaultViewHolder>() {
    /**
     * Only code in this module, such as calculateDiff, replaces the list.
     */
    var items: List<ViewModel<*, *>> = emptyList()
        internal set
    private var recyclerView: RecyclerView? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemViewType

    /**
     * The holder is built by the first item with this view type, so every item that shares a type
     * must build a compatible DefaultViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        items.first { it.itemViewType == viewType }.createViewHolder(parent) as DefaultViewHolder

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position] as ViewModel<*, DefaultViewHolder>
        // These tags let code that holds only the row view reach its model, adapter and
        // RecyclerView; the RecyclerView tag is null until the adapter is attached.
        holder.itemView.setTag(R.id.adapter_item, item)
        holder.itemView.setTag(R.id.adapter, this)
        holder.itemView.setTag(R.id.adapter_recyclerView, recyclerView)
        item.bindVH(holder, payloads)
        holder.bind(payloads)
        // The flag lives on the view model, so rebinding after a scroll does not expose again, but
        // a new view model instance for the same data does.
        if (!item.isFirstShown) {
            item.isFirstShown = true
            (item as? LayoutViewModel<*>)?.expose(holder)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: DefaultViewHolder) {
        (holder.itemView.getTag(R.id.adapter_item) as? ViewModel<*, DefaultViewHolder>)?.unBindVH(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }
}

/** Shows this adapter's rows in [recyclerView], one under the other. */
fun ListAdapter.into(recyclerView: RecyclerView) {
    // Any layout manager already set on the RecyclerView is replaced.
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = this
}
