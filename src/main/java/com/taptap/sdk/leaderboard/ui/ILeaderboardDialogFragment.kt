package com.taptap.sdk.leaderboard.ui

import android.app.Activity

/** The leaderboard screen, shown over a game's activity. */
interface ILeaderboardDialogFragment {
    fun show(activity: Activity)
}
