/*
 * Supplies the current user asynchronously, reporting the outcome as a Resource through a
 * callback.
 */
package com.lorrilix.core.user

import com.lorrilix.util.resource.Resource

interface UserProfileProvider {
    fun getCustomerInfo(
        allowCached: Boolean,
        callback: (Resource<User>) -> Unit
    )
}
