/*
 * Supplies one process-wide ILeaderboardFactory through getInstance. The factory is created on
 * first access by instantiating a class named by string through jOOR reflection. The AndroidX
 * class is tried first, then the support-library class, and IllegalStateException is thrown when
 * neither loads.
 */
package com.taptap.sdk.leaderboard.ui

import android.util.Log
import org.joor.Reflect

class LeaderboardFactoryProvider private constructor() {

    /**
     * Kotlin's default lazy is synchronized, so loading succeeds at most once; if it throws, the
     * next access tries again.
     */
    val factory: ILeaderboardFactory by lazy { loadFactoryByReflect() }

    private fun createFactoryByReflect(className: String): ILeaderboardFactory {
        // create() calls the class's no-argument constructor; a missing class or constructor
        // raises an exception that loadFactoryByReflect catches.
        return Reflect.onClass(className)
            .create()
            .get()
    }

    // Prefers the AndroidX implementation and falls back to the support library one
    private fun loadFactoryByReflect(): ILeaderboardFactory {
        try {
            return checkNotNull(createFactoryByReflect(ANDROIDX_LEADERBOARD_FACTORY))
        } catch (e1: Exception) {
            Log.d(TAG, "AndroidX implementation not available: ${e1.message}")
            try {
                return checkNotNull(createFactoryByReflect(SUPPORT_LEADERBOARD_FACTORY))
            } catch (e2: Exception) {
                Log.d(TAG, "Support implementation not available: ${e2.message}")
                throw IllegalStateException("No suitable implementation found for LeaderboardFactory")
            }
        }
    }

    companion object {
        private const val TAG = "LeaderboardProvider"

        // AndroidX implementation
        private const val ANDROIDX_LEADERBOARD_FACTORY =
            "com.taptap.sdk.leaderboard.androidx.AndroidxLeaderboardFactory"

        // Support library implementation
        private const val SUPPORT_LEADERBOARD_FACTORY =
            "com.taptap.sdk.leaderboard.support.SupportLeaderboardFactory"


        @Volatile
        private var INSTANCE: LeaderboardFactoryProvider? = null

        fun getInstance(): LeaderboardFactoryProvider {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside prevents a duplicate instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LeaderboardFactoryProvider().also { INSTANCE = it }
            }
        }
    }
}
