package com.taptap.sdk.components.androidx.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The [VM] of the fragment's activity, made by [factoryProducer]'s factory when there is none yet. */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = lazy {
    val activity = requireActivity()
    ViewModelProvider(activity.viewModelStore, factoryProducer?.invoke() ?: activity.defaultViewModelProviderFactory)[VM::class.java]
}
