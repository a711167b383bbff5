/*
 * Checks the SDK's CartPersistence singleton, which saves products, vouchers, a market key, a
 * timestamp and a session id, then loads them back per market. The context must be set before the
 * lazy store is first read. setUp also clears the cart so no test sees another's rows. The saved
 * timestamp decides whether rows are still loaded.
 */
package msco

import com.mineto.digital.msco.core2.cart.persistence.CartPersistence
import com.mineto.digital.msco.core2.cart.repository.CartProduct
import com.mineto.digital.msco.core2.cart.repository.CartVoucher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's own store of the shopping session: products, vouchers and session id per market. */
@RunWith(RobolectricTestRunner::class)
class CartPersistenceTest {

    /**
     * Lazy, so CartPersistence.instance is first read only after setUp has assigned the context.
     */
    private val store by lazy { CartPersistence.instance }

    @Before
    fun setUp() {
        CartPersistence.context = RuntimeEnvironment.getApplication()
        store.clearCart()
    }

    /**
     * Only id and quantity vary. scanCode is built from the id, and maxQuantity is left null,
     * which the 999 check below relies on.
     */
    private fun product(id: String, quantity: Int) = CartProduct(
        id = id, scanCode = "400$id", quantity = quantity, ageRestricted = false,
        unitDescription = "1 Stück", thumbnailUrl = null, maxQuantity = null, productName = "Produkt $id",
        regularUnitPrice = 1.49, regularTotalPrice = null, discountedTotalPrice = null, deposit = null,
        canManuallyIncreaseQuantity = true, isDeletable = true, offline = false,
    )

    @Test
    fun savedSessionIsLoadedBackForItsMarketOnly() {
        val now = System.currentTimeMillis()
        store.addCartProductsAndVouchersToPersistedCart(
            listOf(product("1", 2)), listOf(CartVoucher("v1", "Gutschein", "2 € Rabatt", null, false)),
            "market-1", now, "session-a",
        )

        val products = store.loadCartProductsByWwIdent("market-1")
        assertEquals(listOf("1"), products.map { it.id })
        assertEquals(2, products.single().quantity)
        // A missing max quantity is stored as 999.
        assertEquals(999, products.single().maxQuantity)
        assertEquals(listOf("v1"), store.loadCartVouchersByWwIdent("market-1").map { it.id })
        assertEquals("session-a", store.loadCartSessionByWwIdent("market-1"))
        // Another market key finds neither products nor a session.
        assertTrue(store.loadCartProductsByWwIdent("market-2").isEmpty())
        assertNull(store.loadCartSessionByWwIdent("market-2"))
    }

    @Test
    fun savingReplacesTheProductsAndRowsOlderThanAnHourAreSkipped() {
        val now = System.currentTimeMillis()
        store.addCartProductsAndVouchersToPersistedCart(listOf(product("1", 1)), emptyList(), "m", now, "s1")
        // A second save for the same market replaces the first save's products instead of adding
        // to them, leaving only product 2.
        store.addCartProductsAndVouchersToPersistedCart(listOf(product("2", 3)), emptyList(), "m", now, "s1")
        assertEquals(listOf("2"), store.loadCartProductsByWwIdent("m").map { it.id })

        // 61 minutes before now is past the one-hour limit, so the loads skip these rows entirely,
        // session included.
        val sixtyOneMinutesAgo = now - 61 * 60 * 1000L
        store.addCartProductsAndVouchersToPersistedCart(listOf(product("3", 1)), emptyList(), "old", sixtyOneMinutesAgo, "s2")
        assertTrue(store.loadCartProductsByWwIdent("old").isEmpty())
        assertNull(store.loadCartSessionByWwIdent("old"))

        // clearCart also removes saved sessions, so market m has none left afterwards.
        store.clearCart()
        assertNull(store.loadCartSessionByWwIdent("m"))
    }
}
