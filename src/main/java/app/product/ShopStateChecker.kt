/*
 * Returns the given flag unless the current address's hasObneRix is false; without an address, the
 * flag passes through.
 */
package app.product

import profile.UserProfileStore

class ShopStateChecker(private val shopStateProvider: UserProfileStore) {

    fun resolveFlag(flag: Boolean): Boolean = when (shopStateProvider.currentAddress?.hasObneRix) {
        true,
        null -> flag
        false -> false
    }
}
