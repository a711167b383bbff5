/*
 * Exposes the repository singleton's shipping address LiveData to the list screen, without keeping
 * its own copy.
 */
package com.lorrilix.core.addresses

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lorrilix.core.db.greendao.ShippingAddress

internal class AddressListViewModel : ViewModel() {
    val allShippingAddresses: LiveData<List<ShippingAddress>>
        get() = AddressRepository.instance.shippingAddresses
}
