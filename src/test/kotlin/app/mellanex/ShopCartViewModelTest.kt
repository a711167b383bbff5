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
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore

/** The shop state as the app's component keeps it: in memory and in the local store it is restored from. */
@RunWith(RobolectricTestRunner::class)
class ShopCartViewModelTest {

    private fun <T> get(type: Class<T>): T = type.cast(c_2.f(KatanaApplication.component().f(), m_2.b(type, null)).a())

    @Test
    fun aChangedPickupPhoneNumberIsStoredAndKeepsTheSubscription() = runBlocking {
        val shopState = get(UserProfileStore::class.java)
        shopState.setPreferredStore("0221 123456")
        assertTrue(shopState.isSubscribed())
        val stored = (get(LocalShopStateRepository::class.java).loadShopState(false) as TransferResult.Success).data as ShopState
        assertEquals("0221 123456", stored.checkoutData.pickupCheckoutPhoneNumber)
    }
}
