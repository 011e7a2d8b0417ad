/*
 * Holds a screen's load as loading, success with its data, or error, plus a show-or-hide dialog
 * contract.
 */
package com.taptap.sdk.profile.internal.ui

/** Where loading a screen's data stands. */
abstract class UiState<out T> {
    object Loading : UiState<Nothing>()

    class Success<T>(val data: T) : UiState<T>()

    object Error : UiState<Nothing>()
}

interface IUserProfileDialogFragment {
    fun show(target: ActivityTarget)

    fun hide()
}
