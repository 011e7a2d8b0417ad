/*
 * Server regions an initialized SDK targets.
 */
package com.taptap.sdk.initializer.api.model

enum class RegionType {
    GLOBAL,
    CN,
}
