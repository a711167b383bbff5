package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Response body given by the checkout extension endpoint.
 *
 * @property validationErrors optional list of possible validation errors
 */
@JsonClass(generateAdapter = true)
data class RemoteCheckoutExtensionResponseBody(
    @Json(name = "validationErrors") val validationErrors: List<ValidationError>?
) {

    /**
     * Model for a possible validation error.
     *
     * @property reason the reason for the error
     * @property message possible human-readable error message
     */
    data class ValidationError(
        @Json(name = "reason") val reason: String?,
        @Json(name = "message") val message: String?
    )
}
