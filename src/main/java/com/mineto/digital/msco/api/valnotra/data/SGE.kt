/*
 * Serializable two-constant enum; each constant is encoded as its lowercase SerialName.
 */
package com.mineto.digital.msco.api.valnotra.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SGE {
    @SerialName("rewe")
    REWE,

    @SerialName("toom")
    TOOM,
}
