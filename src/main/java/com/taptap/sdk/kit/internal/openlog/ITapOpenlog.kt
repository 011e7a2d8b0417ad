package com.taptap.sdk.kit.internal.openlog

/** Reports a module's business events. */
interface ITapOpenlog {
    fun reportBusinessLog(topic: String? = null, action: String, params: Map<String, String>)
}
