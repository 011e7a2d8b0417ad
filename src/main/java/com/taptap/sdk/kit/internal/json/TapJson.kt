/*
 * One shared Json configuration, plus helpers that log a failed decode or encode and return null
 * instead of throwing.
 */
package com.taptap.sdk.kit.internal.json

import com.taptap.sdk.kit.internal.TapLogger
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.JsonElement

object TapJson {
    val json: Json = Json {
        // Unknown keys are skipped, a null or unknown enum value for a field that has a default
        // falls back to that default, null properties are left out of output, and default values
        // are written.
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        explicitNulls = false
        encodeDefaults = true
    }

    /** Null when the element does not decode into [T]. */
    inline fun <reified T> decodeFromJsonElement(element: JsonElement): T? = try {
        json.decodeFromJsonElement<T>(element)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }

    /** Null when [value] does not encode. */
    inline fun <reified T> encodeToString(value: T): String? = try {
        json.encodeToString(value)
    } catch (e: Exception) {
        TapLogger.loge("TapJson", throwable = e)
        null
    }
}
