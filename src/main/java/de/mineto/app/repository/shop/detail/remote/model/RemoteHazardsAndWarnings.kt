/*
 * Moshi-serialized warning data: optional age-verification key, required warning-sign list,
 * optional Hazard details.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteHazardsAndWarnings(
    val ageVerificationKey: String?,
    val warningSigns: List<String>,
    val hazard: Hazard?
)
