package com.mineto.digital.msco.core.tutorial

/**
 * Keys for a map of [Any] that can accompany a [TutorialEvent] and provide more information.
 */
enum class TutorialEventInfoKey {
    /**
     * Values are Any? and may be null, so readers cast to the type they expect.
     */
    SCAN_BUTTON,
    SCAN_FRAME,
    USER_PROFILE_BUTTON,
    AGE_VERIFICATION_BADGE,
    QUANTITY_BUTTON,
    PRODUCT
}
