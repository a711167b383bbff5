/*
 * Serializable deposit entry pairing an integer quantity with an integer value.
 */
package com.mineto.digital.msco.core2.network.cart

import kotlinx.serialization.Serializable

@Serializable
data class Deposit(val quantity: Int, val value: Int)
