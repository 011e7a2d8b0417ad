/*
 * Reads values stored as tags on a holder's itemView: the adapter, the item's ViewModel and its
 * model, and the RecyclerView.
 */
package com.taptap.sdk.components.androidx.adapter.core

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taptap.sdk.components.androidx.R

internal typealias BindView = DefaultViewHolder.(payloads: List<Any>) -> Unit

internal typealias ViewHolderType = DefaultViewHolder.() -> Unit

inline fun <reified Adapter> ViewHolder.getAdapter(): Adapter? {
    return itemView.getTag(R.id.adapter) as? Adapter
}


/**
 * Returns null when the tag is missing, holds no ViewModel, or its model is not an M.
 */
inline fun <reified M> ViewHolder.getModel(): M? {
    return (itemView.getTag(R.id.adapter_item) as? ViewModel<*, *>)?.model as? M
}

fun ViewHolder.getRecyclerView(): RecyclerView? {
    return itemView.getTag(R.id.adapter_recyclerView) as? RecyclerView
}


inline fun <reified VM : ViewModel<*, *>> ViewHolder.getViewModel(): VM? {
    return itemView.getTag(R.id.adapter_item) as? VM
}

/**
 * This is a plain cast, so a missing view or another type throws instead of returning null.
 */
inline fun <reified T : View> ViewHolder.getView(@IdRes viewId: Int): T {
    return itemView.findViewById<View>(viewId) as T
}
