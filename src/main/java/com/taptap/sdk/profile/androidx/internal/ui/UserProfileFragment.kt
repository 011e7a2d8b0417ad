/*
 * Shows a user profile card as a fragment placed over the activity's content view. newInstance
 * stores the caller's arguments in the bundle as JSON, and onCreate decodes them. onViewCreated
 * attaches a list adapter, starts collecting the shared view model's profile state and asks it to
 * load the profile for the decoded ids. Each success adds tracking fields and diffs a freshly
 * built item list into the adapter, while an error finishes the host activity.
 */
package com.taptap.sdk.profile.androidx.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.components.androidx.adapter.core.ListAdapter
import com.taptap.sdk.components.androidx.adapter.core.into
import com.taptap.sdk.components.androidx.adapter.diff.calculateDiff
import com.taptap.sdk.components.androidx.extension.activityViewModels
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.profile.androidx.databinding.DialogFragmentUserProfileBinding
import com.taptap.sdk.profile.androidx.internal.base.BaseProfileFragment
import com.taptap.sdk.profile.androidx.internal.viewmodel.UserProfileViewModel
import com.taptap.sdk.profile.internal.ui.ActivityTarget
import com.taptap.sdk.profile.internal.ui.IUserProfileDialogFragment
import com.taptap.sdk.profile.internal.ui.UiState
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class UserProfileFragment : BaseProfileFragment(), IUserProfileDialogFragment {

    companion object {
        private const val TAG = "com_taptap_sdk_leaderboard_androidx_user_profile_dialog_fragment"

        fun newInstance(arguments: UserProfileDialogArguments): UserProfileFragment {
            val fragment = UserProfileFragment()
            val args = Bundle()
            // onCreate reads this same key back, so the two key strings must stay identical.
            args.putString("extra_com_taptap_sdk_leaderboard_androidx_user_profile", Json.encodeToString(arguments))
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogFragmentUserProfileBinding
    private lateinit var adapter: ListAdapter
    /**
     * Scoped to the host activity, so fragments in that activity share one instance, built by
     * UserProfileFactory on first access.
     */
    private val viewModel by activityViewModels<UserProfileViewModel> {
        UserProfileFactory()
    }
    private lateinit var dialogArgs: UserProfileDialogArguments
    override val trackPage: String = "user_card"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle lacks this string, dialogArgs stays unset, and loadData needs it to have
        // been assigned here.
        arguments?.getString("extra_com_taptap_sdk_leaderboard_androidx_user_profile")?.let { jsonStr ->
            dialogArgs = TapJson.json.decodeFromString<UserProfileDialogArguments>(jsonStr)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, which inflated the view against its container, so the root has
        // layout params to adjust.
        applyWindowSize(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ListAdapter()
        adapter.into(binding.rcv)
        setupObservers()
        loadData()
    }

    override fun show(target: ActivityTarget) {
        (target.manager as? FragmentManager)?.beginTransaction()?.run {
            // Replacing inside android.R.id.content swaps out whatever fragment currently fills
            // the activity's content; the tag lets it be found again.
            replace(android.R.id.content, this@UserProfileFragment, TAG)
            commit()
        }
    }

    override fun hide() {
        // Closes the whole host activity rather than only removing this fragment.
        requireActivity().finish()
    }

    private fun loadData() {
        viewModel.getUserProfile(dialogArgs.openId, dialogArgs.unionId)
    }

    private fun setupObservers() {
        // The collector runs inside the fragment's lifecycleScope, so it is cancelled when that
        // scope ends.
        lifecycleScope.launch {
            viewModel.userProfileState.collect { state ->
                updateUI(state, TapTapKit.sdkOptions.screenOrientation)
            }
        }
    }

    private fun updateUI(state: UiState<UserProfileState>, orientation: Int) {
        // Only Success and Error change anything; any other state leaves the current list as it
        // is.
        when (state) {
            is UiState.Success -> {
                trackCtxMap.putAll(
                    mapOf(
                        "card_sdk_user_id" to state.data.sdkUserId,
                        "has_follow_btn" to hasFollowBtn(state.data.isFollowing)
                    )
                )
                // Items are computed from the loaded data for the current orientation, and the
                // adapter receives them through calculateDiff.
                adapter.calculateDiff(state.data.calculateItems(this, viewModel, orientation))
            }

            is UiState.Error -> hide()
        }
    }

    private fun applyWindowSize(view: View) {
        val lp = view.layoutParams
        // A landscape screen gives a width of toPx(256f), otherwise toPx(300f); the height always
        // wraps its content.
        lp.width = if (isLandscape()) toPx(256f) else toPx(300f)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = lp
    }

    /**
     * Encodes whether a follow button shows: already following yields "0", not following yields
     * "1".
     */
    private fun hasFollowBtn(isFollowing: Boolean) = if (isFollowing) "0" else "1"
}
