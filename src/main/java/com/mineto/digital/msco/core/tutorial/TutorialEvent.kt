package com.mineto.digital.msco.core.tutorial

/**
 * Any event that could be the trigger for a tutorial step.
 * This is usually something that happens in the app.
 */
enum class TutorialEvent {
    /**
     * Only events sent with an info map can start a tutorial; the rest reach an already active
     * controller.
     */
    SITE_AVAILABLE,
    SCAN_BUTTON_TAPPED,
    SCANNER_OPEN,
    SCANNER_CLOSED,
    RECEIPT_DOWNLOAD_FAILED,
    PAYMENT_SUCCESS_CLOSED,
    USER_PROFILE_TAPPED,
    SCAN_DETECTED,
    SCAN_COMPLETED,
    AUTO_SCAN_COMPLETED,
    INCREASED_QUANTITY,
    DECREASED_QUANTITY,
    QUANTITY_REPEATEDLY_CHANGED,
    QUICK_COUNT_COMPLETED,
    SCANNED_ITEM_APPEARED,
    SCANNED_ITEM_DISMISSED
}
