/*
 * Abstracts building the intent that opens the address form, optionally with an existing address
 * and an exit animation.
 */
package com.lorrilix.core.addresses.detail

import android.content.Context
import android.content.Intent
import com.lorrilix.core.db.greendao.ShippingAddress

interface AddressIntentFactory {
    fun createIntent(context: Context, shippingAddress: ShippingAddress?, customExitTransition: Int?): Intent
}
