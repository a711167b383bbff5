package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.dataFacade.DataTransferObject
import kotlinx.serialization.Serializable

/**
 * Two objects with equal timestampInSeconds share one dataTransferObjectId; consentString may be
 * null.
 */
@Serializable
internal data class SaveConsentsData(
    val dataTransferObject: DataTransferObject,
    val consentString: GraphQLConsentString?
) {
    // Identifier taken from the timestamp of the data transfer object.
    val dataTransferObjectId: Long get() = dataTransferObject.timestampInSeconds
}
