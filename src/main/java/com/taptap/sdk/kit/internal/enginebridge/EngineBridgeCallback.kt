package com.taptap.sdk.kit.internal.enginebridge

/** Hands a bridge call's result, as JSON, back to the game engine. */
interface EngineBridgeCallback {
    fun onResult(result: String)
}

/** A service the game engine can reach through the bridge. */
interface IEngineBridgeService
