/*
 * Maps a default ShopState and an order-modify ShopState with basket "b-7" into LocalShopState
 * entities and puts both into a new ObjectBox store. It then queries by string id,
 * case-insensitively, and checks that the order-modify entity got the second database id, its
 * basket relation and no service selection.
 */
package app.localstate

import app.checkout4.ShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopStateEntityInfo
import io.objectbox.BoxStoreBuilder
import io.objectbox.query.QueryBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ShopStateLocalMapperBoxTest {

    @Test
    fun mappedOrderModifyStateIsStoredAndFoundByItsIdWithItsRelations() {
        val store = BoxStoreBuilder(ByteArray(0)).apply { entity(LocalShopStateEntityInfo.INSTANCE) }.build()
        val box = store.boxFor(LocalShopState::class.java)
        val mapper = ShopStateLocalMapper()

        box.put(mapper.toLocalShopState(ShopState()))
        box.put(mapper.toLocalShopState(ShopState(isOrderModify = true, basketData = ShopState.BasketData("b-7", 3))))

        // Matches the string id the mapper gives an order-modify state, ignoring case; findFirst
        // returns null when nothing matches, which the !! turns into a failure.
        val found = box.query()
            .equal(LocalShopStateEntityInfo.stringIdProperty, "order_modify_local_shop_state_id", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().findFirst()!!
        // The expected 2 follows from this entity being the second one put into a new store.
        assertEquals(2L, found.dbId)
        // The basket is held as a to-one relation, and its target carries the basket id from
        // BasketData.
        assertEquals("b-7", found.basketParams.target?.id)
        assertNull(found.serviceSelection.target)
        // Closing releases the store, which is opened anew in each test.
        store.close()
    }
}
