/*
 * Delivery choices, each mapped through an exhaustive when to its LocalizedStrings Int value.
 */
package com.lorrilix.util.model

import localization.LocalizedStrings

enum class DeliveryOption {
    TAKEAWAY, SHIPPING;
    val localizedString: Int
        get() {
            return when (this) {
                TAKEAWAY -> LocalizedStrings.takeawayString
                SHIPPING -> LocalizedStrings.shippingString
            }
        }
}
