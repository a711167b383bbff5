/*
 * Postal address of a market, with all three fields as non-null strings.
 */
package com.mineto.digital.msco.core2.valnotra.model

data class Address(
    val street: String,
    val zipCode: String,
    val city: String
)
