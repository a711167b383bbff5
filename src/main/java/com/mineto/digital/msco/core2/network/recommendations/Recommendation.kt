/*
 * Serializable recommended item with a name, a price held as text, and an optional image URL.
 */
package com.mineto.digital.msco.core2.network.recommendations

import kotlinx.serialization.Serializable

@Serializable
data class Recommendation(
    val name: String,
    val price: String,
    val imageUrl: String?)
