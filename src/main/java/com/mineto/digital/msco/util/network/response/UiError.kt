/*
 * Sealed base for UI errors, extended by the message and string-resource variants.
 */
package com.mineto.digital.msco.util.network.response

sealed class UiError
