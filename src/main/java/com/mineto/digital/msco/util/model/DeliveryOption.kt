/*
 * Lists the two delivery choices and maps each one to its display string resource id.
 */
package com.mineto.digital.msco.util.model

import androidx.annotation.StringRes
import com.mineto.digital.msco.core.R

enum class DeliveryOption {
    TAKEAWAY,
    SHIPPING;

    @StringRes
    @Suppress("ComplexMethod")
    fun getLocalizedString(): Int = when (this) {
        TAKEAWAY -> R.string.sc_delivery_option_take_away
        SHIPPING -> R.string.sc_delivery_option_shipping
    }
}
