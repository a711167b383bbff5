/*
 * Serializable model of one server error: an error code plus an optional fallback message.
 */
package com.mineto.digital.msco.util.network.response

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString
import com.mineto.digital.msco.util.resource.ResourceError
import kotlinx.serialization.Serializable

@Serializable
data class BaseError(@SerializedName("error") val error: String,
                     @SerializedName("fallbackMessage") val fallbackMessage: String? = null) {

    /**
     * A non-null fallbackMessage wins. Otherwise the message resource comes from ResourceError for
     * a list holding only this error.
     */
    val text: Text
        get() = when (fallbackMessage) {
            null -> TextRes(ResourceError.getError(listOf(this)).message)
            else -> TextString(fallbackMessage)
        }
}
