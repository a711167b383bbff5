/*
 * Pairs a product key with its kind and URL-encodes the key as UTF-8.
 */
package com.mineto.digital.msco.core.product

import java.net.URLEncoder

data class ProductIdentifier(val value: String, val type: ProductIdentifierType) {
    fun getUrlEncodedValue(): String {
        return URLEncoder.encode(value, "UTF-8")
    }
}
