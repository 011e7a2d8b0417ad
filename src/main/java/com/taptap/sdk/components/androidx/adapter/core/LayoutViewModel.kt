package com.taptap.sdk.components.androidx.adapter.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A row shown with the layout [layoutRes]: [onCreateViewHolder] sets up its views once per holder,
 * [onExposure] runs the first time it is shown.
 */
open class LayoutViewModel<M>(@LayoutRes override val layoutRes: Int, override var model: M?) :
    ViewModel<M, DefaultViewHolder> {
    override var isFirstShown: Boolean = false
    private val creators = mutableListOf<ViewHolderType>()
    private val exposures = mutableListOf<ViewHolderType>()

    fun onCreateViewHolder(block: DefaultViewHolder.() -> Unit) {
        creators += block
    }

    fun onExposure(block: DefaultViewHolder.() -> Unit) {
        exposures += block
    }

    override fun createViewHolder(parent: ViewGroup): DefaultViewHolder =
        DefaultViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
            .apply { creators.forEach { it() } }

    internal fun expose(holder: DefaultViewHolder) = exposures.forEach { holder.it() }
}
