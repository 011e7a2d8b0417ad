/*
 * Holds analytics options made through a builder and the object that logs user ids with them.
 * TapTapSdk.init stores the options here. setUserId writes the stored channel, the user id and the
 * properties to the device log.
 */
package com.taptap.sdk.core

import com.taptap.sdk.kit.internal.TapLogger
import org.json.JSONObject

/**
 * Copies the builder's values once, so later builder calls do not change a built instance.
 */
class TapTapEventOptions private constructor(builder: Builder) {
    val channel = builder.channel
    val autoIAPEventEnabled = builder.autoIAPEventEnabled
    val overrideBuiltInParameters = builder.overrideBuiltInParameters
    val properties = builder.properties
    val disableAutoLogDeviceLogin = builder.disableAutoLogDeviceLogin

    class Builder {
        /**
         * Unless set, the channel and properties stay null; automatic in-app-purchase events are
         * on, and overriding built-in parameters and disabling the device-login log are off.
         */
        internal var channel: String? = null
        internal var autoIAPEventEnabled = true
        internal var overrideBuiltInParameters = false
        internal var properties: JSONObject? = null
        internal var disableAutoLogDeviceLogin = false

        fun channel(channel: String) = apply { this.channel = channel }
        fun autoIAPEventEnabled(enabled: Boolean) = apply { autoIAPEventEnabled = enabled }
        fun overrideBuiltInParameters(override: Boolean) = apply { overrideBuiltInParameters = override }
        fun properties(properties: JSONObject) = apply { this.properties = properties }
        fun disableAutoLogDeviceLogin(disable: Boolean) = apply { disableAutoLogDeviceLogin = disable }
        fun build() = TapTapEventOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** Analytics: events go to the device log under the channel the game set. */
object TapTapEvent {
    /**
     * Stays null until init runs, and after an init with no event options, in which case logs show
     * channel=null.
     */
    internal var options: TapTapEventOptions? = null

    @JvmStatic
    fun setUserId(userId: String, properties: JSONObject) {
        TapLogger.logi("TapEvent", "channel=${options?.channel} user_id=$userId properties=$properties")
    }
}
