/*
 * Singleton Result of Nothing that carries no value.
 */
package com.mineto.digital.msco.util

object Undetermined : Result<Nothing>()
