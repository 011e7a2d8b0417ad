/*
 * A serializable server answer holding one required url field.
 */
package com.taptap.sdk.leaderboard.repository

import kotlinx.serialization.Serializable

@Serializable
class UrlResponse(val url: String)
