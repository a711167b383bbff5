package com.mineto.digital.msco.util.network.response

import K8.c_2
import kotlinx.serialization.Serializable

/**
 * Open so typed responses inherit errors, which stay null when absent.
 */
@Serializable
open class BaseResponse(@c_2("errors") val errors: List<BaseError>? = null)
