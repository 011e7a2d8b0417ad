/*
 * Starts the SDK. It first stores the context and options, then finds each listed module's
 * generated factories by class name. Those found register their services. The init tasks they
 * produce then run in dependency order, in rounds: each round runs every task whose dependencies
 * are done or absent from the build. A task that throws is logged and still counts as done.
 * TapSdkChecker is marked initialized only after all rounds finish.
 */
package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.startup.task.Task

object TapTapSdk {
    private const val TAG = "TapSDK"

    /** The modules whose `Sdk_<module>_ServiceFactory` and `Sdk_<module>_TaskFactory` init looks for. */
    private val MODULES = listOf(
        "tap_common", "tap_login", "tap_cloudsave", "tap_leaderboard", "tap_payment_protocol",
        "tap_payment_core", "tap_payment_alipaycn", "tap_payment_checkout", "tap_payment_iap",
        "tap_rep", "tap_share", "tap_update",
    )

    /**
     * Registers every module's services, then runs every module's init task after the tasks it
     * depends on; a dependency on a module that is not in the build counts as met.
     */
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, sdkOptions: TapTapSdkOptions, eventOptions: TapTapEventOptions? = null) {
        val options = sdkOptions.toInitializerOptions()
        // The application context is stored, so an activity passed in is not kept.
        TapTapKit.context = context.applicationContext
        TapTapKit.sdkOptions = options
        TapTapEvent.options = eventOptions
        @Suppress("UNCHECKED_CAST")
        factories("services", "ServiceFactory", "provide").forEach {
            ServiceManager.register(it as Map<Class<out ServiceManager.Service>, Set<Class<out ServiceManager.Service>>>)
        }
        // Items that are not Task instances are dropped from the factory lists.
        val pending = factories("initialize", "TaskFactory", "create").flatMap { it as List<*> }
            .filterIsInstance<Task>().toMutableList()
        val inBuild = pending.map { it.clazz.name }.toSet()
        val done = mutableSetOf<String>()
        while (pending.isNotEmpty()) {
            // Dependencies are compared by class name: if A depends on B and B is in the build, B
            // runs in one round and A in the next, while a dependency that no factory supplied is
            // treated as met.
            val ready = pending.filter { task -> task.dependsOn.all { it in done || it !in inBuild } }
            // A cycle throws IllegalStateException, and the SDK is then never marked initialized.
            check(ready.isNotEmpty()) { "Init tasks depend on each other in a cycle: ${pending.map { it.name }}" }
            ready.forEach { task ->
                try {
                    task.clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                        .execute(TapTapKit.context, options)
                } catch (e: Exception) {
                    TapLogger.loge(TAG, "Init task ${task.name} failed", e)
                }
                // Counted as done even after a failure, so the tasks that depend on it still run.
                done += task.clazz.name
            }
            pending -= ready.toSet()
        }
        TapSdkChecker.initialized = true
    }

    private fun factories(pkg: String, kind: String, method: String): List<Any?> = MODULES.mapNotNull { module ->
        val factory = try {
            // For example, "services", "tap_login" and "ServiceFactory" give
            // com.taptap.sdk.services.Sdk_tap_login_ServiceFactory; a module not in the build is
            // skipped.
            Class.forName("com.taptap.sdk.$pkg.Sdk_${module}_$kind")
        } catch (e: ClassNotFoundException) {
            return@mapNotNull null
        }
        factory.getMethod(method).invoke(factory.getDeclaredConstructor().newInstance())
    }
}
