package com.mineto.digital.msco.util.network.response

import K8.c_2
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString
import com.mineto.digital.msco.util.resource.ResourceError
import kotlinx.serialization.Serializable

@Serializable
data class BaseError(@c_2("error") val error: String,
                     @c_2("fallbackMessage") val fallbackMessage: String? = null) {

    /**
     * A non-null fallbackMessage is shown verbatim; otherwise the message resource comes from
     * ResourceError for this error alone.
     */
    val text: Text
        get() = when (fallbackMessage) {
            null -> TextRes(ResourceError.getError(listOf(this)).message)
            else -> TextString(fallbackMessage)
        }
}
