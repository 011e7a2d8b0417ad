package com.taptap.sdk.servicemanager.utils

import com.taptap.sdk.servicemanager.ServiceManager

object ServiceManagerComponent {
    /** A service that must be registered; reading it throws when none is. */
    inline fun <reified T> inject(): Lazy<T> = lazy {
        checkNotNull(ServiceManager.getService(T::class.java)) { "No service registered for ${T::class.java.name}" }
    }

    inline fun <reified T> injectOrNull(): Lazy<T?> = lazy { ServiceManager.getService(T::class.java) }
}
