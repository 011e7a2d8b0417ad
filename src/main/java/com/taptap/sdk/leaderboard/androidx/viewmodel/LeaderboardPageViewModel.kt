/*
 * Keeps the shown leaderboard in a state flow and derives the page address and the filter state
 * from it. open sets the first leaderboard and selectLeaderboard switches the id within the same
 * collection. pageUrl asks the repository for an address for each new choice. loadGroups and
 * selectGroup supply the groups and the chosen group, which rankState combines with the shown id.
 */
package com.taptap.sdk.leaderboard.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.leaderboard.androidx.LeaderboardPageService
import com.taptap.sdk.leaderboard.androidx.data.RankState
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The leaderboard screen: which leaderboard its page shows, and the filter to choose another. */
internal class LeaderboardPageViewModel(
    private val repository: LeaderboardRepository,
    private val pageService: LeaderboardPageService,
) : ViewModel() {
    /**
     * This stays null until open runs. A data-class StateFlow drops equal values, so picking the
     * id already shown emits nothing and does not reload the page.
     */
    private val shown = MutableStateFlow<LeaderboardDialogArguments?>(null)
    private val group = MutableStateFlow<String?>(null)
    private val groups = MutableStateFlow<List<LeaderboardGroupResponse.Group>>(emptyList())

    /** The address of the page for the leaderboard shown. */
    val pageUrl: Flow<String> = shown.filterNotNull().map {
        // A failed page-service load is only logged, and the address is still fetched.
        runCatching { pageService.load() }.onFailure { e -> TapLogger.loge(TAG, "No leaderboard page address", e) }
        repository.getLeaderboardUrl(it.leaderboardId, it.collection)
    }

    /**
     * Every StateFlow already holds a value, so this emits at once, starting with no groups, no
     * group and no id.
     */
    val rankState: Flow<RankState> = combine(groups, group, shown) { groups, group, shown ->
        RankState(groups, group, shown?.leaderboardId)
    }

    /** Shows [arguments]'s leaderboard, unless the screen already shows one. */
    fun open(arguments: LeaderboardDialogArguments) {
        if (shown.value == null) shown.value = arguments
    }

    /** Fetches the server's groups for the filter. */
    fun loadGroups() {
        viewModelScope.launch {
            // Without a login service or a signed-in account, an empty open id is sent.
            val openId = ServiceManager.getService(LoginService::class.java)?.currentTapAccount?.openId.orEmpty()
            // If the call fails, the earlier groups stay.
            runCatching { groups.value = repository.getUserScores(openId).groups }
                .onFailure { TapLogger.loge(TAG, "No leaderboard groups", it) }
        }
    }

    fun selectGroup(name: String) {
        group.value = name
    }

    fun selectLeaderboard(id: String) {
        // The collection is kept; while nothing is shown, this does nothing.
        shown.value = shown.value?.copy(leaderboardId = id)
    }

    private companion object {
        const val TAG = "TapLeaderboard"
    }
}
