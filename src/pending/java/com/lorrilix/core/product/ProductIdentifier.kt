/*
 * Pairs a product identifier string with its identifier type for lookups and URLs.
 */
package com.lorrilix.core.product

import java.net.URLEncoder

data class ProductIdentifier(val value: String, val type: ProductIdentifierType) {
    /**
     * Recomputed on every access; URLEncoder form encoding turns spaces into '+'.
     */
    val urlEncodedValue: String get() = URLEncoder.encode(value, "UTF-8")
}
