/*
 * Pairs a fixed filter key with a string value, so WeightProduct(true) gives key WEIGHTPRODUCT and
 * value "true".
 */
package com.mineto.digital.msco.core.networking.search.request

sealed class SearchFilter(val key: String, val value: String) {

    data class Category(val name: String) : SearchFilter("CATEGORY", name)
    data class DirectCartProduct(val enabled: Boolean) : SearchFilter("DIRECTCARTPRODUCT", enabled.toString())
    data class WeightProduct(val enabled: Boolean) : SearchFilter("WEIGHTPRODUCT", enabled.toString())

}
