/*
 * Resolves the profile store and the local shop-state repository from the app component. It calls
 * setPreferredStore with a phone number and checks that the subscription flag is still set. It
 * then checks that the number loads back from the local store as the pickup checkout phone number.
 */
package app.mellanex

import app.checkout4.ShopState
import app.dispatchers.TransferResult
import app.res.KatanaApplication
import app.shop.localstate.LocalShopStateRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore

/** The shop state as the app's component keeps it: in memory and in the local store it is restored from. */
@RunWith(RobolectricTestRunner::class)
class ShopCartViewModelTest {

    /**
     * Looks up the unqualified binding for the class in the app component and casts it.
     */
    private fun <T> get(type: Class<T>): T = type.cast(ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, null)).value)

    @Test
    fun aChangedPickupPhoneNumberIsStoredAndKeepsTheSubscription() = runBlocking {
        val shopState = get(UserProfileStore::class.java)
        shopState.setPreferredStore("0221 123456")
        // Read directly after the write, the subscription flag must still be true.
        assertTrue(shopState.isSubscribed())
        // The cast fails the test if loading returns a Failure or another type; the false argument
        // is passed as shown.
        val stored = (get(LocalShopStateRepository::class.java).loadShopState(false) as TransferResult.Success).data as ShopState
        assertEquals("0221 123456", stored.checkoutData.pickupCheckoutPhoneNumber)
    }
}
