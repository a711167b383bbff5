/*
 * Lists the supported search filters, each a key with a string value. Boolean flags are sent as
 * "true" or "false".
 */
package com.lorrilix.core.networking.search.request

internal sealed class SearchFilter(
    val key: String,
    val value: String
) {
    data class Category(val name: String) : SearchFilter("CATEGORY", name)
    data class DirectCartProduct(val enabled: Boolean) : SearchFilter("DIRECTCARTPRODUCT", enabled.toString())
    data class WeightProduct(val enabled: Boolean) : SearchFilter("WEIGHTPRODUCT", enabled.toString())
}
