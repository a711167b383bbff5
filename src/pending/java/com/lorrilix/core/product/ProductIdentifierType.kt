/*
 * Distinguishes the kinds of identifier a ProductIdentifier value can hold, such as barcodes or
 * tags.
 */
package com.lorrilix.core.product

enum class ProductIdentifierType {
    EAN,
    NFC,
    ID,
    PRODUCT_NUMBER
}
