/*
 * Declares the engine-bridge contract for opening a URL through the rep module. The annotations
 * give the service, its method and its parameter the names "BridgeRepService", "open" and
 * "openUrl"; the outcome comes back through the callback as a string.
 */
package com.taptap.sdk.rep.enginebridge

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeMethod
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeParams
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService

@EngineBridgeService(value = "BridgeRepService")
interface BridgeRepService : IEngineBridgeService {

    /**
     * 打开一个url，并由其响应
     * @param openUrl 要打开的url
     */
    @EngineBridgeMethod("open")
    fun open(@EngineBridgeParams("openUrl") openUrl: String, callback: EngineBridgeCallback)
}
