/*
 * Lists the ways a scanned QR code's content can be interpreted.
 */
package com.mineto.digital.msco.core.scanning

enum class QRCodeParseMode {
    AS_EAN, AS_PRODUCT_NUMBER, AS_NFC_ID
}
