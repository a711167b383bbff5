/*
 * Serializable pair of consent action and consent type, carried as the consent field of
 * DataTransferObject.
 */
package com.usercentrics.sdk.models.dataFacade

import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import kotlinx.serialization.Serializable

@Serializable
internal class DataTransferObjectConsent(
    val action: UCConsentAction,
    val type: UCConsentType
)
