/*
 * Keeps the current User in LiveData and changes it only by publishing a new User, copied from the
 * current one with one field replaced. Loading goes through a swappable provider: only successful
 * results replace the user, and the caller's callback runs either way. After each loyalty change,
 * the cart repository is asked to re-evaluate.
 */
package com.lorrilix.core.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrilix.core.cart.CartRepositoryProvider
import com.lorrilix.core.db.DBManager
import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.payment.PaymentRepositoryProvider
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus

open class UserProfileRepository {

    /**
     * Starts with an empty placeholder user, so the update methods have a value to copy from
     * before any load.
     */
    private val mutableUser = MutableLiveData(User("", "", 0, "", hashMapOf()))

    open val user: LiveData<User>
        get() = mutableUser

    /**
     * Replace this before calling loadCustomerInfo to fetch from another source; the default only
     * returns the shared repository's current user.
     */
    open var userProfileProvider: UserProfileProvider = DefaultUserProfileProvider()

    open fun loadCustomerInfo(allowCached: Boolean, callback: (Resource<User>) -> Unit) {
        userProfileProvider.getCustomerInfo(
            allowCached = allowCached,
            callback = { userResource: Resource<User> ->
                if (userResource.status == ResourceStatus.SUCCESS) {
                    // Assigning a LiveData value must happen on the main thread, so the provider
                    // has to invoke the callback there.
                    mutableUser.value = userResource.value
                }
                callback(userResource)
            })
    }

    open fun setCustomerId(customerId: String) {
        val user = this.user.value ?: return

        // Caches and stored orders are cleared before the new customer id is published.
        PaymentRepositoryProvider.repository.clearCache()
        APICallerProvider.apiCaller.clearCache()
        DBManager.instance.removeOrders()

        this.mutableUser.value = User(user.userName, user.email, user.loyaltyPoints,
            user.loyaltyId, user.loyaltyInformation, customerId)
    }

    open fun addLoyaltyInformation(addedLoyaltyInformation: MutableMap<String, String>) {
        val user = this.user.value ?: return
        val mutableLoyaltyInformation = user.loyaltyInformation.toMutableMap()

        // This writes into a copy, so the current user's map stays unchanged; the copy below gives
        // the published User a separate map.
        mutableLoyaltyInformation.putAll(addedLoyaltyInformation.entries.mapNotNull { entry ->
            if (entry.key == null) {
                // Entries with a null key are dropped, and an added key that already exists
                // overwrites the old value, so {a=1} plus {a=2, b=3} gives {a=2, b=3}.
                return@mapNotNull null
            } else Pair(entry.key, entry.value)
        }.toMap())

        this.mutableUser.value = User(user.userName, user.email, user.loyaltyPoints, user.loyaltyId, HashMap(mutableLoyaltyInformation), user.customerId)

        CartRepositoryProvider.repository.evaluateCart()
    }

    open fun removeLoyaltyInformation(key: String) {
        val user = this.user.value ?: return
        val mutableLoyaltyInformation = user.loyaltyInformation.toMutableMap()

        // A key that is absent leaves the map as it is, yet a new User is still published and the
        // cart is still re-evaluated.
        mutableLoyaltyInformation.remove(key)
        this.mutableUser.value = User(user.userName, user.email, user.loyaltyPoints, user.loyaltyId, HashMap(mutableLoyaltyInformation), user.customerId)

        CartRepositoryProvider.repository.evaluateCart()
    }

    open fun removeLoyaltyInformation(keys: List<String>) {
        val user = this.user.value ?: return
        val mutableLoyaltyInformation = user.loyaltyInformation.toMutableMap()

        for (key in keys) {
            mutableLoyaltyInformation.remove(key)
        }
        this.mutableUser.value = User(user.userName, user.email, user.loyaltyPoints, user.loyaltyId, HashMap(mutableLoyaltyInformation), user.customerId)

        CartRepositoryProvider.repository.evaluateCart()
    }

    class DefaultUserProfileProvider : UserProfileProvider {

        override fun getCustomerInfo(
            allowCached: Boolean,
            callback: (Resource<User>) -> Unit
        ) {
            val user = UserProfileRepositoryProvider.repository.user.value
                ?: User("", "", 0, "", hashMapOf())

            callback(Resource.success(user))
        }
    }
}
