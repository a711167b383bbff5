package com.mineto.digital.msco.core.networking.payment.request

import ie.c_2
import java.io.Serializable

/**
 * countryCode and zip are var. Reassigning them changes equals and hashCode.
 */
data class AddressRequest(
        @c_2("title")
        val title: String,
        @c_2("name")
        val name: String,
        @c_2("phone")
        val phone: String,
        @c_2(value = "countryCode")
        var countryCode: String,
        @c_2("city")
        val city: String,
        @c_2(value = "zip")
        var zip: String,
        @c_2("street")
        val street: String
) : Serializable
