/*
 * Items count as the same by uniqueId and as unchanged by equals, and the change payload defaults
 * to null.
 */
package com.taptap.sdk.components.androidx.adapter.core

interface SameModel {
    var uniqueId: String

    fun <T : SameModel> isContentTheSameAs(model: T): Boolean {
        return this == model
    }

    fun <T : SameModel> isSameModelAs(model: T): Boolean {
        return this.uniqueId == model.uniqueId
    }

    fun <T : SameModel> getChangePayload(newItem: T): Any? {
        return null
    }


}
