/*
 * Exposes the TapTap leaderboard SDK to game scripts through one shared instance. Query and submit
 * methods take a JSON string and the names of a success and a failure script function. The SDK
 * response is turned into JSON, escaped, and passed as a single-quoted string argument in a call
 * that runJavascript evaluates in the Cocos engine or a WebView. When the input JSON cannot be
 * parsed, the error is only logged and neither function is called. registerCallbacks forwards
 * login-required and share events to fixed ngsdk.TapTap functions.
 */
package org.renvora.plugin.taptap;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardShareCallback;
import com.taptap.sdk.leaderboard.data.error.ErrorCode;
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse;
import com.taptap.sdk.leaderboard.data.response.common.Score;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk.GameContext;
import org.renvora.sdk.WebViewHolder;

/**
 * TapTap Leaderboard bridge wrapper for our native plugin system.
 */
public class TapTapLeaderboardBridge {
    private static final String TAG = "ngsdk";

    /**
     * Created by the first getInstance call and reused after that.
     */
    private static TapTapLeaderboardBridge instance;

    /**
     * The context held at first use; runJavascript, openLeaderboard and showUserProfile cast it to
     * Cocos2dxActivity, so it has to be that activity.
     */
    private Context context;

    private TapTapLeaderboardBridge(Context context) {
        this.context = context;
    }

    /**
     * The success call passes the current player's score as a JSON string, for example
     * onScore('{"currentUserScore":null}') when the player has no score; a failure passes the code
     * and message the same way.
     */
    private TapTapLeaderboardResponseCallback<UserScoreResponse> createCurrentScoreCallback(
            final String successCb,
            final String failureCb) {
        return new TapTapLeaderboardResponseCallback<UserScoreResponse>() {
            @Override
            public void onSuccess(UserScoreResponse data) {
                Log.v(TAG, "current score success");
                runJavascript(successCb + "('" + escapeJs(currentScoreToJson(data).toString()) + "')");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(TAG, "current score fail: " + code + ", " + message);
                runJavascript(failureCb + "('" + escapeJs(errorToJson(code, message)) + "')");
            }
        };
    }

    /**
     * currentUserScore is always present, as JSON null when the player has no score;
     * leaderboardName is added only when the response names a leaderboard. A JSON error yields an
     * empty object, so the success call then receives '{}'.
     */
    private JSONObject currentScoreToJson(UserScoreResponse data) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("currentUserScore",
                    data.getCurrentUserScore() != null
                            ? scoreToJson(data.getCurrentUserScore())
                            : JSONObject.NULL);
            if (data.getLeaderboard() != null) {
                obj.put("leaderboardName", data.getLeaderboard().getName());
            }
            return obj;
        } catch (JSONException e) {
            Log.e(TAG, "currentScoreToJson error: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Makes a string safe to place between single quotes in a script. Backslashes are doubled
     * first; if this were done later, the backslashes added before quotes would be doubled too and
     * the quote would close the string. Example: a\b it's becomes a\\b it\'s, and null becomes an
     * empty string.
     */
    private String escapeJs(String s) {
        if (s == null)
            return "";
        return s
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Gives {"code":..,"msg":..}; a null message leaves msg out, since JSONObject.put with null
     * removes the key. If building fails, only the code is returned in hand-written JSON.
     */
    private String errorToJson(int code, String msg) {
        try {
            JSONObject error = new JSONObject();
            error.put("code", code);
            error.put("msg", msg);
            return error.toString();
        } catch (JSONException e) {
            return "{\"code\":" + code + "}";
        }
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context is read from
     * GameContext only at that first call.
     */
    public static synchronized TapTapLeaderboardBridge getInstance() {
        if (instance == null) {
            instance = new TapTapLeaderboardBridge(GameContext.getContext());
        }
        return instance;
    }

    /**
     * A missing key, JSON null and an empty string all become null, so the SDK receives no period
     * token.
     */
    private static String optNonEmptyString(JSONObject o, String key) {
        // isNull covers both a missing key and JSON null; optString turns other values into text,
        // so a number 5 becomes "5".
        String s = o.isNull(key) ? "" : o.optString(key, "");
        return s.isEmpty() ? null : s;
    }

    /**
     * Case-insensitive match on friends; any other text, including public, a typo or null, selects
     * PUBLIC.
     */
    private static LeaderboardCollection parseCollection(String name) {
        if ("friends".equalsIgnoreCase(name)) {
            return LeaderboardCollection.FRIENDS;
        }
        return LeaderboardCollection.PUBLIC;
    }

    /**
     * Schedules the script on the Cocos GL thread and returns at once; with no context it does
     * nothing. Scripts starting with window. go to the held WebView, and their evaluation is
     * posted to the WebView's own thread as WebView requires. If no WebView is held, or the script
     * has another prefix, the Cocos JavaScript bridge evaluates it.
     */
    private void runJavascript(final String script) {
        Cocos2dxActivity activity = (Cocos2dxActivity) context;
        if (activity == null) {
            return;
        }
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (script.startsWith("window.") && WebViewHolder.webView != null) {
                    WebViewHolder.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            WebViewHolder.webView.evaluateJavascript("javascript:" + script, null);
                        }
                    });
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            }
        });
    }

    /**
     * Throws instead of catching, so one failing score makes the caller's catch replace the whole
     * response with an empty object. The user object is added only when a user is present; null
     * name, openid or unionid values are left out because put with null removes the key.
     */
    private JSONObject scoreToJson(Score score) throws JSONException {
        JSONObject scoreObj = new JSONObject();
        scoreObj.put("rank", score.getRank());
        scoreObj.put("rankDisplay", score.getRankDisplay());
        scoreObj.put("score", score.getScore());
        scoreObj.put("scoreDisplay", score.getScoreDisplay());
        scoreObj.put("scoreSubmittedTime", score.getScoreSubmittedTime());

        if (score.getUser() != null) {
            JSONObject userObj = new JSONObject();
            userObj.put("name", score.getUser().getName());
            userObj.put("openid", score.getUser().getOpenid());
            userObj.put("unionid", score.getUser().getUnionid());
            if (score.getUser().getAvatar() != null) {
                userObj.put("avatar", score.getUser().getAvatar());
            }
            scoreObj.put("user", userObj);
        }
        return scoreObj;
    }

    /**
     * Shared by loadPlayerCenteredScores and loadScores; the success call receives the JSON built
     * by scoresToJson, and the failure call receives the code and message from errorToJson.
     */
    private TapTapLeaderboardResponseCallback<LeaderboardScoresResponse> createScoresCallback(
            final String successCb,
            final String failureCb) {
        return new TapTapLeaderboardResponseCallback<LeaderboardScoresResponse>() {
            @Override
            public void onSuccess(LeaderboardScoresResponse data) {
                Log.v(TAG, "leaderboard scores success");
                runJavascript(successCb + "('" + escapeJs(scoresToJson(data).toString()) + "')");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(TAG, "leaderboard scores fail: " + code + ", " + message);
                runJavascript(failureCb + "('" + escapeJs(errorToJson(code, message)) + "')");
            }
        };
    }

    /**
     * nextPage is copied so the script can send it back to loadScores for the following page; a
     * null value leaves the key out. scores is an empty array when the response has none.
     */
    private JSONObject scoresToJson(LeaderboardScoresResponse data) {
        try {
            JSONObject obj = new JSONObject();
            if (data.getLeaderboard() != null) {
                obj.put("leaderboardName", data.getLeaderboard().getName());
            }
            obj.put("nextPage", data.getNextPage());
            JSONArray scoresArray = new JSONArray();
            if (data.getScores() != null) {
                for (Score score : data.getScores()) {
                    scoresArray.put(scoreToJson(score));
                }
            }
            obj.put("scores", scoresArray);
            return obj;
        } catch (JSONException e) {
            Log.e(TAG, "scoresToJson error: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Builds one entry per submitted item, with ids and period token; the score object holding
     * newBest, rawScore and scoreDisplay is added only when the item carries one.
     */
    private JSONObject submitScoresToJson(SubmitScoresResponse data) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray itemsArray = new JSONArray();
            if (data.getItems() != null) {
                for (SubmitScoresResponse.Item item : data.getItems()) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("leaderboardId", item.getLeaderboardId());
                    itemObj.put("openId", item.getOpenId());
                    itemObj.put("periodToken", item.getPeriodToken());
                    itemObj.put("unionId", item.getUnionId());
                    if (item.getScore() != null) {
                        JSONObject scoreObj = new JSONObject();
                        scoreObj.put("newBest", item.getScore().getNewBest());
                        scoreObj.put("rawScore", item.getScore().getRawScore());
                        scoreObj.put("scoreDisplay", item.getScore().getScoreDisplay());
                        itemObj.put("score", scoreObj);
                    }
                    itemsArray.put(itemObj);
                }
            }
            obj.put("items", itemsArray);
            return obj;
        } catch (JSONException e) {
            Log.e(TAG, "submitScoresToJson error: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Hands the SDK new listener objects on each call. Only the NOT_LOGIN status reaches the
     * script side; other statuses are just logged.
     */
    public void registerCallbacks() {
        TapTapLeaderboard.registerLeaderboardCallback(new TapTapLeaderboardCallback() {
            @Override
            public void onLeaderboardResult(int code, String message) {
                Log.v(TAG, "Leaderboard status: " + code + ", " + message);
                if (code == ErrorCode.NOT_LOGIN.getClientCode()) {
                    Log.v("ngsdk", "排行榜需要登录");
                    runJavascript("ngsdk.TapTap.jniLeaderboardLoginRequired()");
                }
            }
        });

        TapTapLeaderboard.setShareCallback(new TapTapLeaderboardShareCallback() {
            @Override
            public void onShareFailed(Throwable error) {
                Log.e(TAG, "Leaderboard share failed", error);
                // A null error sends an empty message string rather than failing.
                runJavascript("ngsdk.TapTap.jniLeaderboardShareFailed('" + escapeJs(error != null ? error.getMessage() : "") + "')");
            }

            @Override
            public void onShareSuccess(@NonNull String shareId) {
                Log.v(TAG, "Leaderboard share success: " + shareId);
                runJavascript("ngsdk.TapTap.jniLeaderboardShareSuccess('" + escapeJs(shareId) + "')");
            }
        });
    }

    /**
     * leaderboardId is required; collection defaults to public and periodToken to none. A missing
     * id or malformed json is only logged, so neither script function is called.
     */
    public void loadCurrentPlayerScore(String json, final String successCb, final String failureCb) {
        try {
            JSONObject params = new JSONObject(json);
            String leaderboardId = params.getString("leaderboardId");
            String collectionStr = params.optString("collection", "public");
            String periodToken = optNonEmptyString(params, "periodToken");
            LeaderboardCollection collection = parseCollection(collectionStr);

            TapTapLeaderboard.loadCurrentPlayerLeaderboardScore(
                    leaderboardId,
                    collection,
                    periodToken,
                    createCurrentScoreCallback(successCb, failureCb));
        } catch (JSONException e) {
            Log.e(TAG, "loadCurrentPlayerScore parse error: " + e.getMessage());
        }
    }

    /**
     * Unlike the other loads, collection defaults to friends here.
     */
    public void loadPlayerCenteredScores(String json, final String successCb, final String failureCb) {
        try {
            JSONObject params = new JSONObject(json);
            String leaderboardId = params.getString("leaderboardId");
                String collectionStr = params.optString("collection", "friends");
                String periodToken = optNonEmptyString(params, "periodToken");
                // A missing or null maxCount passes null to the SDK; a present value that is not a
                // number becomes 10, so {"maxCount":5} gives 5 and {"maxCount":"x"} gives 10.
                Integer windowSize = params.isNull("maxCount")
                        ? null
                        : Integer.valueOf(params.optInt("maxCount", 10));
            LeaderboardCollection collection = parseCollection(collectionStr);

            TapTapLeaderboard.loadPlayerCenteredScores(
                    leaderboardId,
                    collection,
                    periodToken,
                    windowSize,
                    createScoresCallback(successCb, failureCb));
        } catch (JSONException e) {
            Log.e(TAG, "loadPlayerCenteredScores parse error: " + e.getMessage());
        }
    }

    public void loadScores(String json, final String successCb, final String failureCb) {
        try {
            JSONObject params = new JSONObject(json);
            String leaderboardId = params.getString("leaderboardId");
            String collectionStr = params.optString("collection", "public");
                String periodToken = optNonEmptyString(params, "periodToken");
                // nextPage is null for a missing key or JSON null, which asks for the first page;
                // passing the nextPage from a previous success result continues from there. The
                // SDK call takes nextPage before periodToken.
                String nextPage = params.isNull("nextPage") ? null : params.optString("nextPage", null);
            LeaderboardCollection collection = parseCollection(collectionStr);

            TapTapLeaderboard.loadLeaderboardScores(
                    leaderboardId,
                    collection,
                    nextPage,
                    periodToken,
                    createScoresCallback(successCb, failureCb));
        } catch (JSONException e) {
            Log.e(TAG, "loadScores parse error: " + e.getMessage());
        }
    }

    /**
     * Opens the SDK's leaderboard screen on the held activity; it runs on the caller's thread and
     * reports nothing back to scripts.
     */
    public void openLeaderboard(String leaderboardId, String leaderboardName) {
        TapTapLeaderboard.openLeaderboard(
                (Cocos2dxActivity) context,
                leaderboardId,
                leaderboardName);
    }

    /**
     * Shows a TapTap user profile by openId and unionId, using the held activity as
     * openLeaderboard does.
     */
    public void showUserProfile(String openId, String unionId) {
        TapTapLeaderboard.showTapUserProfile(
                (Cocos2dxActivity) context,
                openId,
                unionId);
    }

    /**
     * Expects {"scores":[{"leaderboardId":...,"score":...}]}. Every entry is parsed before the SDK
     * is called, so one bad entry cancels the whole submission with only a log line; an empty
     * array submits an empty list.
     */
    public void submitScores(String json, final String successCb, final String failureCb) {
        try {
            JSONArray scoresArray = new JSONObject(json).getJSONArray("scores");
            List<SubmitScoresRequest.ScoreItem> scoreList = new ArrayList<>();

            for (int i = 0; i < scoresArray.length(); i++) {
                JSONObject scoreObj = scoresArray.getJSONObject(i);
                final String leaderboardId = scoreObj.getString("leaderboardId");
                final long score = scoreObj.getLong("score");
                SubmitScoresRequest.ScoreItem item = new SubmitScoresRequest.ScoreItem(leaderboardId, score);
                scoreList.add(item);
            }

            TapTapLeaderboard.submitScores(scoreList, new TapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                @Override
                public void onSuccess(SubmitScoresResponse data) {
                    Log.v(TAG, "submitScores success");
                    runJavascript(successCb + "('" + escapeJs(submitScoresToJson(data).toString()) + "')");
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    Log.e(TAG, "submitScores fail: " + errorCode + ", " + errorMessage);
                    runJavascript(failureCb + "('" + escapeJs(errorToJson(errorCode, errorMessage)) + "')");
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "submitScores parse error: " + e.getMessage());
        }
    }
}
