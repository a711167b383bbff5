/*
 * Serializable pair of major and minor identifiers, both kept as strings.
 */
package com.mineto.digital.msco.api.valnotra.data

import kotlinx.serialization.Serializable

@Serializable
data class Beacon(
    val majorId: String,
    val minorId: String
)
