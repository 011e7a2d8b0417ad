/*
 * Lets ViewModelProvider create a UserProfileViewModel, which takes no constructor arguments.
 * Every request returns that class, cast to the requested type.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

internal class UserProfileFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = UserProfileViewModel() as T
}
