/*
 * Default AddressIntentFactory that simply delegates to AddressActivity.createIntent, so the same
 * rules for adding the address and exit animation extras apply.
 */
package com.lorrilix.core.addresses.detail

import android.content.Context
import android.content.Intent
import com.lorrilix.core.db.greendao.ShippingAddress

class DefaultAddressIntentFactory : AddressIntentFactory {

    override fun createIntent(context: Context, shippingAddress: ShippingAddress?, customExitTransition: Int?): Intent =
            AddressActivity.createIntent(context, shippingAddress, customExitTransition )

}
