/*
 * An empty interface that declares no members for implementers to provide.
 */
package com.taptap.sdk.kit.internal.callback

interface LeaderboardCallback
