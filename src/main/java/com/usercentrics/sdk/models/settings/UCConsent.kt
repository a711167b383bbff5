/*
 * Serializable consent status with a history whose entry serializer must be registered
 * contextually in the serializers module.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class UCConsent (
    var history: List<@Contextual UCConsentHistory>,
    val status: Boolean
)
