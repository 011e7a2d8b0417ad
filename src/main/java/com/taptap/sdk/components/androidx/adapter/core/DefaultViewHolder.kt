package com.taptap.sdk.components.androidx.adapter.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row's views; what is registered with [onBindViewHolder] runs each time the row is bound. */
class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binders = mutableListOf<BindView>()

    fun onBindViewHolder(block: DefaultViewHolder.(payloads: List<Any>) -> Unit) {
        binders += block
    }

    internal fun bind(payloads: List<Any>) = binders.forEach { it(payloads) }
}
