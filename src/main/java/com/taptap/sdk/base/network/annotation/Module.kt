package com.taptap.sdk.base.network.annotation

/** The SDK module and version an API interface belongs to, sent with its requests. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Module(val name: String, val version: String)
