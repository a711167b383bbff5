/*
 * Wraps a resource error type plus an optional title and message in a throwable Error.
 */
package com.mineto.digital.msco.util

import com.mineto.digital.msco.util.resource.ResourceError

data class UiError(
    val type: ResourceError.Type,
    val title: String? = null,
    override val message: String? = null
) : Error()
