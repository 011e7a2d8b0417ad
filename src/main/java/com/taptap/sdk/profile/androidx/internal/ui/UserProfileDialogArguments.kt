/*
 * The profile screen's serializable arguments: the player's open id and union id.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import kotlinx.serialization.Serializable

@Serializable
internal data class UserProfileDialogArguments(val openId: String, val unionId: String)
