/*
 * Builds a 12-character string from 62 letters and digits; floor(Math.random() * 62) gives indices
 * 0 to 61 because Math.random() stays below 1.
 */
package com.taptap.sdk.leaderboard.utils

import kotlin.math.floor

object RandomUtils {

    fun generateRandomStr(): String {
        val allCharacters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val characters = allCharacters.toCharArray()
        val length = characters.size
        with(StringBuilder()) {
            for (i in 0 until 12) {
                append(characters[floor(Math.random() * length).toInt()])
            }
            return toString()
        }
    }
}
