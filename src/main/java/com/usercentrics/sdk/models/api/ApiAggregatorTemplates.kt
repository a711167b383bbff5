/*
 * Serializable wrapper decoding a required templates list into ApiAggregatorService entries.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAggregatorTemplates(
    val templates: List<ApiAggregatorService>
)
