package com.mineto.digital.msco.util

/**
 * The success branch of Result, holding the value.
 */
data class Success<out T>(val value: T) : Result<T>()
