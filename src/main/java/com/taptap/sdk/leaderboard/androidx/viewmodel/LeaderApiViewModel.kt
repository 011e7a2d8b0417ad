/*
 * Turns callback-style leaderboard requests into coroutine calls on the repository, and sends
 * errors out to the globally registered leaderboard callbacks. Each request method starts a
 * coroutine in viewModelScope, builds a query map that leaves out absent optional values, and
 * awaits the repository. It then hands the result to that call's callback, or passes any thrown
 * error through BizErrorConverter to onFailure. A separate path takes errors given to submit,
 * pushes them through a shared flow that is collected in init, and forwards them to every
 * registered callback. All of this work stops when the ViewModel is cleared.
 */
package com.taptap.sdk.leaderboard.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.leaderboard.BizErrorConverter
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import com.taptap.sdk.profile.androidx.TapTapProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class LeaderApiViewModel(
    private val baseUrl: String,
    private val repository: LeaderboardRepository
) : ViewModel() {

    /**
     * The flow has no replay or buffer, so emit suspends until the collector started in init has
     * received the error.
     */
    private val event = MutableSharedFlow<LeaderboardError>()

    init {
        // The collector runs for the whole life of viewModelScope. It reads the registered
        // callbacks again for each error, so callbacks registered later still receive later
        // errors.
        viewModelScope.launch {
            event.collect { error ->
                TapTapLeaderboard.getRegisteredLeaderboardCallbacks().forEach {
                    it.onLeaderboardResult(error.errorCode.clientCode, error.message)
                }
            }
        }
    }

    // Keeps only pairs whose value is neither null nor empty
    private fun buildQueryMap(vararg pairs: Pair<String, String?>): Map<String, String> {
        // The !! cannot throw here because the filter has already removed null values. For
        // example, ("leaderboard_id" to "L1", "period_token" to null) gives {leaderboard_id=L1}.
        return pairs.filter { !it.second.isNullOrEmpty() }.associateTo(HashMap()) { it.first to it.second!! }
    }

    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        viewModelScope.launch {
            // The block also covers callback.onSuccess. An exception thrown by the success
            // callback therefore reaches onFailure for the same request.
            runCatching {
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken
                )
                val response = repository.loadCurrentPlayerLeaderboardScore(
                    leaderboardCollection,
                    queryMap
                )
                callback.onSuccess(response)
            }.onFailure {
                // The converted error supplies both the client-facing code and the message, so
                // callers get a uniform error shape whatever the thrown type was.
                val error = BizErrorConverter.convert(it)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    // 加载排行榜得分
    fun loadLeaderboardScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        viewModelScope.launch {
            runCatching {
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "continuation_token" to nextPageToken
                )
                // This is the only repository call that receives baseUrl.
                val response = repository.loadLeaderboardScores(
                    baseUrl,
                    leaderboardCollection,
                    queryMap
                )
                // The response is rebuilt with nulls replaced, so callers always get a non-null
                // list and token. A missing scores list becomes empty, and a missing continuation
                // token becomes "".
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        response.leaderboard,
                        response.scores ?: emptyList(),
                        response.nextContinuationToken ?: ""
                    )
                )
            }.onFailure {
                val error = BizErrorConverter.convert(it)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    fun loadPlayerCenteredScores(
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        viewModelScope.launch {
            runCatching {
                val queryMap = buildQueryMap(
                    "leaderboard_id" to leaderboardId,
                    "period_token" to periodToken,
                    "max_results" to maxCount?.toString()
                )
                val response = repository.loadPlayerCenteredScores(
                    leaderboardCollection,
                    queryMap
                )
                callback.onSuccess(
                    LeaderboardScoresResponse(
                        response.leaderboard,
                        response.scores ?: emptyList(),
                        response.nextContinuationToken ?: ""
                    )
                )
            }.onFailure {
                val error = BizErrorConverter.convert(it)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }


    /**
     * This runs directly on the calling thread, with no coroutine and no error handling.
     */
    fun showProfile(openId: String, unionId: String) {
        TapTapProfile.showProfile(openId, unionId)
    }

    // 提交分数
    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        viewModelScope.launch {
            runCatching {
                // The scores list goes to the repository unchanged, with no query map.
                val response = repository.submitScores(scores)
                callback.onSuccess(response)
            }.onFailure {
                val error = BizErrorConverter.convert(it)
                callback.onFailure(error.errorCode.clientCode, error.message)
            }
        }
    }

    /**
     * The error reaches listeners only through the collector started in init, not through any
     * per-request callback.
     */
    fun submit(leaderboardError: LeaderboardError) {
        viewModelScope.launch {
            event.emit(leaderboardError)
        }
    }

}
