package com.mineto.digital.msco.core.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The customer id the host app set for this user; null until one is set. Requests carry the
 * customer id header only while it is set.
 */
open class UserProfileRepository {

    private val mutableUserId = MutableLiveData<String?>(null)

    open val userId: LiveData<String?>
        get() = mutableUserId

    open fun setCustomerId(customerId: String) {
        mutableUserId.value = customerId
    }
}
