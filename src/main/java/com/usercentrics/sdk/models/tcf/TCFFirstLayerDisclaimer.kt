/*
 * Serializable pair of disclaimer strings, one for global scope and one for service scope.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFFirstLayerDisclaimer(
    val globalScope: String,
    val serviceScope: String
)
