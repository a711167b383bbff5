/*
 * Three alternative interpretations for parsing a QR code's content.
 */
package com.lorrilix.core.scanning

enum class QRCodeParseMode {
    AS_EAN,
    AS_PRODUCT_NUMBER,
    AS_NFC_ID
}
