/*
 * Kind of product key: an EAN code or a product ID.
 */
package com.mineto.digital.msco.core.product

enum class ProductIdentifierType {
    EAN, ID
}
