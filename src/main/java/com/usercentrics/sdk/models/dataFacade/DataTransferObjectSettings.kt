/*
 * Immutable settings identity record, serialized with kotlinx.serialization.
 */
package com.usercentrics.sdk.models.dataFacade

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any is missing.
 */
@Serializable
internal data class DataTransferObjectSettings(
    val id: String,
    val controllerId: String,
    val referrerControllerId: String,
    val language: String,
    val version: String
)
