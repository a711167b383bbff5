/*
 * Serializable holder for a single thumbnail image URL string.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
data class MainImage(val thumbnailImageUrl: String)
