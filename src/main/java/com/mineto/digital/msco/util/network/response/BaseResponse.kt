/*
 * Base body whose optional errors list makes APICallback report an error.
 */
package com.mineto.digital.msco.util.network.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
open class BaseResponse(@SerializedName("errors") val errors: List<BaseError>? = null)
