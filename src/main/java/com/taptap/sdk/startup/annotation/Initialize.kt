package com.taptap.sdk.startup.annotation

/** Marks an init task and the tasks, by class name, that must run before it. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Initialize(val dependsOn: Array<String> = [])
