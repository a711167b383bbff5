/*
 * Serializable holder that carries a single file name as a string.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ServiceGenerateData(val fileName: String)
