package com.taptap.sdk.servicemanager.annotation

/** Marks a class that a module's `Sdk_*_ServiceFactory` registers. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Service
