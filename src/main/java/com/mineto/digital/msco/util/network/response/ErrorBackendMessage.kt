/*
 * UI error that carries a ready message string rather than a resource id.
 */
package com.mineto.digital.msco.util.network.response

data class ErrorBackendMessage(val message: String) : UiError()
