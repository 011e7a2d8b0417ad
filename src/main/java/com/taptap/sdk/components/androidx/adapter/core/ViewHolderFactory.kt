/*
 * Builds a row's view holder inside the given parent view.
 */
package com.taptap.sdk.components.androidx.adapter.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {
    fun createViewHolder(parent: ViewGroup): VH
}
