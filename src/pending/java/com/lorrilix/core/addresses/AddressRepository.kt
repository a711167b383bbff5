/*
 * A process-wide singleton that holds shipping addresses and the primary address as LiveData.
 * Addresses are read from DBManager, and the primary id comes from LorrilixSettings. Nothing loads
 * until the core setup's isFinished LiveData emits true. After that, each save, delete or
 * primary-id change writes to storage first and then refreshes the affected LiveData.
 */
package com.lorrilix.core.addresses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorrilix.core.LorrilixCoreSetup
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.db.greendao.ShippingAddress
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.util.ContextProvider

internal class AddressRepository private constructor() {

    val shippingAddresses = MutableLiveData<List<ShippingAddress>>()
    val primaryShippingAddresses = MutableLiveData<ShippingAddress?>()

    init {
        // The observer uses the process lifecycle owner, so it lasts as long as the process, and
        // every true emission reloads both values.
        LorrilixCoreSetup.isFinished().observe(ProcessLifecycleOwner.get(), Observer { isFinished ->
            if (isFinished) {
                reloadAddresses()
                reloadPrimaryAddress()
            }
        })
    }

    /**
     * The id is read from settings on every access; nothing is cached.
     */
    private val primaryShippingAddressId: String
        get() {
            return LorrilixSettings.from(ContextProvider.context).primaryShippingAddress
        }

    /**
     * Assigning LiveData.value must happen on the main thread, so every method that reloads must
     * be called from there.
     */
    private fun reloadAddresses() {
        shippingAddresses.value = DBManager.getInstance().shippingAddresses
    }

    private fun reloadPrimaryAddress() {
        val addresses = DBManager.getInstance().shippingAddresses
        val primaryId = primaryShippingAddressId
        // The result is null when no stored address matches the primary id.
        primaryShippingAddresses.value = addresses.find { it.id == primaryId }
    }

    fun deleteAddress(address: ShippingAddress) {
        DBManager.getInstance().deleteShippingAddress(address)
        reloadAddresses()

        // Deleting the primary address clears the stored id, and that step also reloads the
        // primary LiveData.
        if (address.id == primaryShippingAddressId) {
            setPrimaryShippingAddressId("")
        }
    }

    /**
     * Saving also reloads the primary address.
     */
    fun saveAddress(address: ShippingAddress) {
        DBManager.getInstance().saveShippingAddress(address)
        reloadAddresses()
        reloadPrimaryAddress()
    }

    fun setPrimaryShippingAddressId(id: String) {
        LorrilixSettings.from(ContextProvider.context).primaryShippingAddress = id
        reloadPrimaryAddress()
    }

    companion object {

        /**
         * JvmStatic exposes the instance to Java callers as a static getter.
         */
        @JvmStatic
        var instance: AddressRepository = AddressRepository()
    }
}
