/*
 * Serializable record bundling the application version, consent, settings and service list;
 * timestampInSeconds is serialized under the name "timestamp".
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DataTransferObject(
    val applicationVersion: String,
    val consent: DataTransferObjectConsent,
    val settings: DataTransferObjectSettings,
    val services: List<DataTransferObjectService>,
    @SerialName("timestamp")
    val timestampInSeconds: Long
)
