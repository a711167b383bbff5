/*
 * Serializable translations payload: an optional legalBasis string map, null when the JSON key is
 * missing.
 */
package com.usercentrics.sdk.core.api.translations.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TranslationsDto(
    @SerialName("legalBasis")
    val legalBasis: Map<String, String>? = null
)
