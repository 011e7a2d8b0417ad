package com.taptap.sdk.leaderboard.androidx.utils

import java.lang.ref.SoftReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property whose value the memory manager may drop when it runs short; it then reads null. */
internal class SoftReferenceDelegate<T>(initialValue: T?) : ReadWriteProperty<Any, T?> {
    private var reference = SoftReference(initialValue)

    override fun getValue(thisRef: Any, property: KProperty<*>): T? = reference.get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        reference = SoftReference(value)
    }
}
