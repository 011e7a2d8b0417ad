/*
 * Wires the chat, invite and unfollow containers of a profile item to debounced click handlers. On
 * each tap a new handler is built from the fragment, state and view model this binder holds, and
 * it is called with the tapped view.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.taptap.sdk.components.androidx.adapter.core.DefaultViewHolder
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.profile.androidx.R
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel

internal class ProfileContainersBinder(
    private val fragment: Fragment,
    private val state: UserProfileState,
    private val viewModel: UserProfileViewModel,
) : (DefaultViewHolder) -> Unit {

    override fun invoke(holder: DefaultViewHolder) {
        // All three containers must be in the item layout; a missing id fails the non-null
        // assignment.
        val chatContainer: LinearLayout = holder.itemView.findViewById(R.id.profile_chat_container)
        val inviteContainer: LinearLayout =
            holder.itemView.findViewById(R.id.profile_invite_container)
        val unfollowContainer: LinearLayout =
            holder.itemView.findViewById(R.id.profile_unfollow_container)

        // 使用默认的防抖间隔
        unfollowContainer.setDebounceClickListener {
            // UnfollowClickListener takes the fragment first, while the invite and chat listeners
            // take it last, so the argument order differs between these calls.
            UnfollowClickListener(fragment, state, viewModel)(it)
        }
        inviteContainer.setDebounceClickListener {
            InviteGameClickListener(state, viewModel, fragment)(it)
        }
        chatContainer.setDebounceClickListener { ChatFriendClickListener(state, viewModel, fragment)(it) }
    }
}
