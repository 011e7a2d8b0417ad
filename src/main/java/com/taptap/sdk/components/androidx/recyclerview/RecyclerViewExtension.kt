/*
 * Wires a RecyclerView to a MultiTypeAdapter: bind() installs the layout manager and a new
 * adapter, and update() replaces that adapter's items.
 */
package com.taptap.sdk.components.androidx.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

object RecyclerViewExtension {

  fun RecyclerView.bind(layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)): MultiTypeAdapter {
    val adapter = MultiTypeAdapter()
    this.layoutManager = layoutManager
    this.adapter = adapter
    return adapter
  }

  /**
   * Does nothing unless the adapter is a MultiTypeAdapter, and redraws the whole list.
   */
  fun RecyclerView.update(newItems: List<Any>) {
    if(this.adapter is MultiTypeAdapter) {
      (this.adapter as MultiTypeAdapter).items = newItems
      (this.adapter as MultiTypeAdapter).notifyDataSetChanged()
    }
  }
}
