/*
 * Singleton Result of Nothing that carries no value.
 */
package com.mineto.digital.msco.util

object Loading : Result<Nothing>()
