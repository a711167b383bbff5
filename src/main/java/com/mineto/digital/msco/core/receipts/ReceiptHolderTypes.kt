/*
 * Row kinds for the receipt list; the divider compares their ordinals.
 */
package com.mineto.digital.msco.core.receipts

enum class ReceiptHolderTypes() {
    HEADER_TYPE,
    RECEIPT_TYPE,
    RECEIPT_SLIP_TYPE,
    LOADING_TYPE,
}
