/*
 * Serializable postal address made of street, zip code and city strings.
 */
package com.mineto.digital.msco.api.valnotra.data

import kotlinx.serialization.Serializable

@Serializable
data class Address(val street: String, val zipCode: String, val city: String)
