/*
 * Describes one list item: its layout, its model, a shown flag, and hooks for binding and
 * unbinding a holder.
 */
package com.taptap.sdk.components.androidx.adapter.core

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

interface ViewModel<M, VH : RecyclerView.ViewHolder> : ViewHolderFactory<VH> {

    @get:LayoutRes
    val layoutRes: Int

    /**
     * The setter discards values, so the view type equals layoutRes unless an implementer
     * overrides it.
     */
    var itemViewType: Int
        get() = layoutRes
        set(value) {
        }

    /**
     * 是否已经显示
     */
    var isFirstShown: Boolean

    var model: M?


    /**
     * ViewHolder 被销毁时调用（ViewHolder 复用场景中），可在这里释放掉 ViewHolder 内存在的 图片/视频/...
     */
    fun unBindVH(viewHolder: VH) {

    }

    /**
     * ViewHolder 被复用时调用
     */
    fun bindVH(viewHolder: VH, payloads: List<Any>) {

    }
}
