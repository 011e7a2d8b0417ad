/*
 * A service that provides a leaderboard URL.
 */
package com.taptap.sdk.initializer.api.service

import com.taptap.sdk.servicemanager.ServiceManager

interface InitializerService : ServiceManager.Service {
    fun getLeaderboardUrl(): String
}
