package user

import app.customer.CustomerInfo

/**
 * Holds the signed-in customer for the running app: set when a login completes, cleared on logout.
 */
interface ClockSource {
    fun setUser(user: CustomerInfo)

    fun clear()

    /** Calls [onUser] with the current customer and with each change; null when nobody is signed in. */
    suspend fun observeUser(onUser: (CustomerInfo?) -> Unit)
}
