package com.taptap.sdk.servicemanager

import java.util.concurrent.ConcurrentHashMap

/**
 * Finds a service's implementations from what the `Sdk_*_ServiceFactory` classes register. Each
 * implementation is created once, through its no-arg constructor, and kept.
 */
object ServiceManager {
    interface Service

    private val registry = ConcurrentHashMap<Class<*>, Set<Class<*>>>()
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    /** Adds a factory's map; implementations under a key already known join its set. */
    fun register(services: Map<Class<out Service>, Set<Class<out Service>>>) {
        services.forEach { (service, impls) -> registry.merge(service, impls) { old, new -> old + new } }
    }

    fun <T> getService(clazz: Class<T>): T? = getServices(clazz).firstOrNull()

    /** Every registered implementation of [clazz], in registration order. */
    fun <T> getServices(clazz: Class<T>): List<T> = registry[clazz].orEmpty().map { impl ->
        clazz.cast(instances.getOrPut(impl) {
            impl.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        })
    }
}
