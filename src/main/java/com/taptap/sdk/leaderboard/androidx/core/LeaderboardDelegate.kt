/*
 * Wraps another LeaderboardInterface implementation and adds an SDK-initialization gate, a login
 * gate and analytics events around each forwarded call. Every operation except the two getters and
 * submit first asks TapSdkChecker whether the SDK is initialized and returns silently if not. Most
 * operations then record a "start" event, check login, and either report a NOT_LOGIN
 * LeaderboardError through submit or forward to the wrapped sdk. For the asynchronous loads and
 * for score submission, the caller's callback is wrapped so that a "fail" or "success" event,
 * tagged with the same func_name and arguments, is recorded before the result is passed on.
 */
package com.taptap.sdk.leaderboard.androidx.core

import android.app.Activity
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.leaderboard.androidx.utils.LoginUtils
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.core.LeaderboardInterface
import com.taptap.sdk.leaderboard.data.error.ErrorCode
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.event.DefaultTrackEvent
import kotlinx.serialization.encodeToString

/**
 * The sdk property is the implementation that does the real work. Implementing
 * LeaderboardInterface as well lets the delegate stand in for it wherever the interface is
 * expected, with tracking and gating layered on top.
 */
class LeaderboardDelegate(val sdk: LeaderboardInterface) :
    LeaderboardInterface {
    /**
     * Pure pass-through: no initialization check, login check or event, so it can be called before
     * the SDK is initialized.
     */
    override fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> =
        sdk.getRegisteredLeaderboardCallbacks()

    /**
     * Pure pass-through like the callback getter above; it returns whatever share callback the
     * wrapped sdk holds, possibly null.
     */
    override fun getShareCallback(): ITapTapLeaderboardShareCallback? = sdk.getShareCallback()

    /**
     * Loads the current player's score for one leaderboard and collection. The result reaches the
     * caller only through the wrapped callback built below, after the matching analytics event has
     * been recorded.
     */
    override fun loadCurrentPlayerLeaderboardScore(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        // When initialization fails, this returns before any event is recorded, and the caller's
        // callback is never invoked on this path.
        if (!TapSdkChecker.checkInitialize()) return
        // The start event records every request argument except the callback. periodToken is
        // passed to putArgs as is, even when null.
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "loadCurrentPlayerLeaderboardScore")
            .putArgs("session_id", sessionId)
            .putArgs("leaderboard_id", leaderboardId)
            .putArgs("leaderboard_collection", leaderboardCollection.label)
            .putArgs("period_token", periodToken)
            .build()
            .submit()
        // The login check runs after the start event, so a logged-out call produces both a "start"
        // and a "fail" event for the same session_id.
        if (!LoginUtils.isLogin()) {
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "loadCurrentPlayerLeaderboardScore")
                .putArgs("session_id", sessionId)
                .putArgs("leaderboard_id", leaderboardId)
                .putArgs("leaderboard_collection", leaderboardCollection.label)
                .putArgs("period_token", periodToken)
                .putArgs("error_code", ErrorCode.NOT_LOGIN.clientCode.toString())
                .putArgs("error_msg", "用户未登录")
                .build()
                .submit()
            // The error goes through this delegate's own submit, which forwards to sdk.submit. The
            // callback argument is not called here, so a caller waiting only on the callback gets
            // nothing from this branch.
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        // The anonymous callback intercepts both outcomes so that tracking happens first and the
        // caller's callback second, with code, message and data passed through unchanged.
        sdk.loadCurrentPlayerLeaderboardScore(
            sessionId,
            leaderboardId,
            leaderboardCollection,
            periodToken,
            object : TapTapLeaderboardResponseCallback<UserScoreResponse>() {
                // The fail event carries the server- or sdk-supplied code, converted to a string,
                // and the message, alongside the original request arguments captured from the
                // enclosing call.
                override fun onFailure(code: Int, message: String) {
                    DefaultTrackEvent
                        .Builder("fail")
                        .putArgs("func_name", "loadCurrentPlayerLeaderboardScore")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("period_token", periodToken)
                        .putArgs("error_code", code.toString())
                        .putArgs("error_msg", message)
                        .build()
                        .submit()
                    callback.onFailure(code, message)
                }

                override fun onSuccess(data: UserScoreResponse) {
                    DefaultTrackEvent
                        .Builder("success")
                        .putArgs("func_name", "loadCurrentPlayerLeaderboardScore")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("period_token", periodToken)
                        .build()
                        .submit()
                    // Forwarded only after the success event has been submitted, so the event's
                    // ordering relative to the caller's reaction is fixed.
                    callback.onSuccess(data)
                }
            }
        )
    }

    /**
     * Loads a page of scores. nextPageToken is recorded under the key "next_page" and is forwarded
     * together with periodToken.
     */
    override fun loadLeaderboardScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        // Same silent early return as the other gated methods: no event and no callback when the
        // SDK is not initialized.
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "loadLeaderboardScores")
            .putArgs("session_id", sessionId)
            .putArgs("leaderboard_id", leaderboardId)
            .putArgs("leaderboard_collection", leaderboardCollection.label)
            .putArgs("next_page", nextPageToken)
            .putArgs("period_token", periodToken)
            .build()
            .submit()
        // Logged-out requests are recorded with ErrorCode.NOT_LOGIN's clientCode as the error_code
        // and are reported through submit instead of the callback.
        if (!LoginUtils.isLogin()) {
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "loadLeaderboardScores")
                .putArgs("session_id", sessionId)
                .putArgs("leaderboard_id", leaderboardId)
                .putArgs("leaderboard_collection", leaderboardCollection.label)
                .putArgs("next_page", nextPageToken)
                .putArgs("period_token", periodToken)
                .putArgs("error_code", ErrorCode.NOT_LOGIN.clientCode.toString())
                .putArgs("error_msg", "用户未登录")
                .build()
                .submit()
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        // periodToken and nextPageToken are both String?, so swapping them here would still
        // compile. Their order must match the wrapped interface's parameter order.
        sdk.loadLeaderboardScores(
            sessionId,
            leaderboardId,
            leaderboardCollection,
            periodToken,
            nextPageToken,
            object : TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                // Records both paging tokens alongside the failure code and message, so a failed
                // page can be matched to the request that produced it.
                override fun onFailure(code: Int, message: String) {
                    DefaultTrackEvent
                        .Builder("fail")
                        .putArgs("func_name", "loadLeaderboardScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("next_page", nextPageToken)
                        .putArgs("period_token", periodToken)
                        .putArgs("error_code", code.toString())
                        .putArgs("error_msg", message)
                        .build()
                        .submit()
                    callback.onFailure(code, message)
                }

                override fun onSuccess(data: LeaderboardScoresResponse) {
                    DefaultTrackEvent
                        .Builder("success")
                        .putArgs("func_name", "loadLeaderboardScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("next_page", nextPageToken)
                        .putArgs("period_token", periodToken)
                        .build()
                        .submit()
                    callback.onSuccess(data)
                }
            }
        )
    }

    /**
     * Loads scores around the current player. maxCount is forwarded to the wrapped sdk but is not
     * included in any of this method's events.
     */
    override fun loadPlayerCenteredScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "loadPlayerCenteredScores")
            .putArgs("session_id", sessionId)
            .putArgs("leaderboard_id", leaderboardId)
            .putArgs("leaderboard_collection", leaderboardCollection.label)
            .putArgs("period_token", periodToken)
            .build()
            .submit()
        // The login gate matches the other loads: a fail event with the NOT_LOGIN client code, a
        // report through submit, and then an early return.
        if (!LoginUtils.isLogin()) {
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "loadPlayerCenteredScores")
                .putArgs("session_id", sessionId)
                .putArgs("leaderboard_id", leaderboardId)
                .putArgs("leaderboard_collection", leaderboardCollection.label)
                .putArgs("period_token", periodToken)
                .putArgs("error_code", ErrorCode.NOT_LOGIN.clientCode.toString())
                .putArgs("error_msg", "用户未登录")
                .build()
                .submit()
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        // maxCount may be null and is passed through unchanged; any default is left to the wrapped
        // implementation.
        sdk.loadPlayerCenteredScores(
            sessionId,
            leaderboardId,
            leaderboardCollection,
            periodToken,
            maxCount,
            object : TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
                override fun onFailure(code: Int, message: String) {
                    DefaultTrackEvent
                        .Builder("fail")
                        .putArgs("func_name", "loadPlayerCenteredScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("period_token", periodToken)
                        .putArgs("error_code", code.toString())
                        .putArgs("error_msg", message)
                        .build()
                        .submit()
                    callback.onFailure(code, message)
                }

                override fun onSuccess(data: LeaderboardScoresResponse) {
                    DefaultTrackEvent
                        .Builder("success")
                        .putArgs("func_name", "loadPlayerCenteredScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("leaderboard_id", leaderboardId)
                        .putArgs("leaderboard_collection", leaderboardCollection.label)
                        .putArgs("period_token", periodToken)
                        .build()
                        .submit()
                    callback.onSuccess(data)
                }
            }
        )
    }

    /**
     * Opens the leaderboard UI for the given activity. There is no result callback, so the only
     * outcome signal here is which events are recorded.
     */
    override fun openLeaderboard(
        sessionId: String,
        activity: Activity,
        arguments: LeaderboardDialogArguments
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        // Unlike the other gated methods, login is checked before any start event. A logged-out
        // call therefore records only a "fail" event, and that event has no error_code field.
        if (!LoginUtils.isLogin()) {
            // leaderboard_collection comes from arguments.collection directly, not from a
            // LeaderboardCollection label as in the load methods.
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "openLeaderboard")
                .putArgs("session_id", sessionId)
                .putArgs("leaderboard_id", arguments.leaderboardId)
                .putArgs("leaderboard_collection", arguments.collection)
                .putArgs("error_msg", "用户未登录")
                .build()
                .submit()
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "openLeaderboard")
            .putArgs("session_id", sessionId)
            .putArgs("leaderboard_id", arguments.leaderboardId)
            .putArgs("leaderboard_collection", arguments.collection)
            .build()
            .submit()
        // This is a synchronous call. If it throws, the success event below is not recorded,
        // because nothing catches the exception.
        sdk.openLeaderboard(sessionId, activity, arguments)
        // Recorded as soon as sdk.openLeaderboard returns, so "success" here only means the call
        // returned, not anything about what the opened UI later does.
        DefaultTrackEvent
            .Builder("success")
            .putArgs("func_name", "openLeaderboard")
            .putArgs("session_id", sessionId)
            .putArgs("leaderboard_id", arguments.leaderboardId)
            .putArgs("leaderboard_collection", arguments.collection)
            .build()
            .submit()
    }

    /**
     * Registration has no login check; only initialization gates it. A null callback is forwarded
     * as is to the wrapped sdk.
     */
    override fun registerLeaderboardCallback(
        sessionId: String, callback: TapTapLeaderboardCallback?
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "registerLeaderboardCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
        // The start and success events bracket this call. An exception thrown here leaves a start
        // event with no matching success event.
        sdk.registerLeaderboardCallback(sessionId, callback)
        DefaultTrackEvent
            .Builder("success")
            .putArgs("func_name", "registerLeaderboardCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
    }

    /**
     * Same shape as registration: an initialization gate, then start, forward and success. There
     * is no login check, and a null callback is forwarded unchanged.
     */
    override fun setShareCallback(sessionId: String, callback: ITapTapLeaderboardShareCallback?) {
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "setShareCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
        sdk.setShareCallback(sessionId, callback)
        DefaultTrackEvent
            .Builder("success")
            .putArgs("func_name", "setShareCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
    }

    /**
     * Shows a user profile identified by openId and unionId. Its events use func_name
     * "openUserProfile" rather than this method's name, so analytics queries must filter on that
     * string.
     */
    override fun showTapUserProfile(
        sessionId: String, activity: Activity, arguments: UserProfileDialogArguments
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "openUserProfile")
            .putArgs("session_id", sessionId)
            .putArgs("open_id", arguments.openId)
            .putArgs("union_id", arguments.unionId)
            .build()
            .submit()
        // Here the start event comes before the login check, unlike openLeaderboard, so a
        // logged-out call records both "start" and "fail".
        if (!LoginUtils.isLogin()) {
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "openUserProfile")
                .putArgs("session_id", sessionId)
                .putArgs("open_id", arguments.openId)
                .putArgs("union_id", arguments.unionId)
                .putArgs("error_code", ErrorCode.NOT_LOGIN.clientCode.toString())
                .putArgs("error_msg", "用户未登录")
                .build()
                .submit()
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        // As with openLeaderboard, the success event that follows marks only that this synchronous
        // call returned without throwing.
        sdk.showTapUserProfile(sessionId, activity, arguments)
        DefaultTrackEvent
            .Builder("success")
            .putArgs("func_name", "openUserProfile")
            .putArgs("session_id", sessionId)
            .putArgs("open_id", arguments.openId)
            .putArgs("union_id", arguments.unionId)
            .build()
            .submit()
    }

    /**
     * A direct pass-through with no gating. The NOT_LOGIN branches above call it through
     * this@LeaderboardDelegate, so they end up in sdk.submit.
     */
    override fun submit(leaderboardError: LeaderboardError) = sdk.submit(leaderboardError)

    /**
     * Submits a list of score items. The list is serialized for tracking only; the wrapped sdk
     * receives the original list object.
     */
    override fun submitScores(
        sessionId: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        // The scores are encoded with TapJson for the event. If encoding throws, the exception is
        // logged and the text "json convert error" is recorded instead, so tracking never aborts
        // the submission. The encoding is repeated for each event, so every call encodes the list
        // twice: once for start and once for fail or success.
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "submitScores")
            .putArgs("session_id", sessionId)
            .putArgs("scores", (try { TapJson.json.encodeToString(scores) } catch (e: Exception) { TapLogger.loge("TapJson", null, e); null }) ?: "json convert error")
            .build()
            .submit()
        // The logged-out fail event repeats the serialized scores, so a rejected submission can
        // still be inspected from the event alone.
        if (!LoginUtils.isLogin()) {
            DefaultTrackEvent
                .Builder("fail")
                .putArgs("func_name", "submitScores")
                .putArgs("session_id", sessionId)
                .putArgs("error_code", ErrorCode.NOT_LOGIN.clientCode.toString())
                .putArgs("error_msg", "用户未登录")
                .putArgs("scores", (try { TapJson.json.encodeToString(scores) } catch (e: Exception) { TapLogger.loge("TapJson", null, e); null }) ?: "json convert error")
                .build()
                .submit()
            this@LeaderboardDelegate.submit(
                LeaderboardError(ErrorCode.NOT_LOGIN, "用户未登录")
            )
            return
        }
        // The wrapped callback below follows the same pattern as the load methods: it records the
        // event first and then forwards the result to the caller.
        sdk.submitScores(
            sessionId,
            scores,
            object : TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                // The failure event re-serializes the captured scores list, falling back to "json
                // convert error" if encoding throws.
                override fun onFailure(code: Int, message: String) {
                    DefaultTrackEvent
                        .Builder("fail")
                        .putArgs("func_name", "submitScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("error_code", code.toString())
                        .putArgs("error_msg", message)
                        .putArgs("scores", (try { TapJson.json.encodeToString(scores) } catch (e: Exception) { TapLogger.loge("TapJson", null, e); null }) ?: "json convert error")
                        .build()
                        .submit()
                    callback.onFailure(code, message)
                }

                override fun onSuccess(data: SubmitScoresResponse) {
                    DefaultTrackEvent
                        .Builder("success")
                        .putArgs("func_name", "submitScores")
                        .putArgs("session_id", sessionId)
                        .putArgs("scores", (try { TapJson.json.encodeToString(scores) } catch (e: Exception) { TapLogger.loge("TapJson", null, e); null }) ?: "json convert error")
                        .build()
                        .submit()
                    // The caller receives the SubmitScoresResponse only after the success event,
                    // which includes the serialized scores, has been submitted.
                    callback.onSuccess(data)
                }
            }
        )
    }

    /**
     * Mirrors registerLeaderboardCallback: it is gated only on initialization, and a null callback
     * is passed through to the wrapped sdk.
     */
    override fun unregisterLeaderboardCallback(
        sessionId: String, callback: TapTapLeaderboardCallback?
    ) {
        if (!TapSdkChecker.checkInitialize()) return
        DefaultTrackEvent
            .Builder("start")
            .putArgs("func_name", "unregisterLeaderboardCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
        // Whether an unregistered or unknown callback has any effect is decided by the wrapped
        // sdk. The success event is recorded either way, as long as this call returns.
        sdk.unregisterLeaderboardCallback(sessionId, callback)
        DefaultTrackEvent
            .Builder("success")
            .putArgs("func_name", "unregisterLeaderboardCallback")
            .putArgs("session_id", sessionId)
            .build()
            .submit()
    }

}
