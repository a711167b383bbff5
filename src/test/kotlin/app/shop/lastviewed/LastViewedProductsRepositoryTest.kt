/*
 * Checks that the last-viewed products repository, resolved from the application's component,
 * keeps each product id once. It lists the most recent view first, with the name from that latest
 * view.
 */
package app.shop.lastviewed

import app.dispatchers.TransferResult
import app.res.KatanaApplication
import de.mineto.app.data.shop.search.LastViewedProducts
import kotlinx.coroutines.runBlocking
import lastviewed.domain.LastViewedProductsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** The products last viewed, as the app's component builds their store. */
@RunWith(RobolectricTestRunner::class)
class LastViewedProductsRepositoryTest {
    private val repository =
        ComponentContext.resolve(KatanaApplication.component().context(), Key.of(LastViewedProductsRepository::class.java, null)).value as LastViewedProductsRepository

    @Test
    fun aProductViewedAgainWithANewNameIsListedOnceFirst() {
        runBlocking {
            repository.addViewedProduct("p-1", "Milch", "/p-1.png")
            repository.addViewedProduct("p-2", "Brot", "/p-2.png")
            // Viewing p-1 again with a new name keeps the list at two entries, moves p-1 ahead of
            // p-2 and shows the new name.
            repository.addViewedProduct("p-1", "Frische Milch", "/p-1.png")
        }
        // The result is read as a Success whose data is a LastViewedProducts; a Failure ends the
        // test with a ClassCastException.
        val viewed = (runBlocking { repository.getViewedProducts() } as TransferResult.Success).data as LastViewedProducts
        assertEquals(listOf("Frische Milch", "Brot"), viewed.products.map { it.name })
    }
}
