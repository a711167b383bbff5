package obrovex

import app.address.text.BasketSummary
import app.address.text.Price
import app.basket2.LoadBasketUseCase
import app.basket4.BasketStateData
import app.basket4.MinDelivery
import app.concurrent2.failure
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.session.SessionApi
import app.shop.widget.ObroVexViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start tab's shop tile: its basket preview from the basket state, and an empty preview when the basket fails to load. */
class LoadBasketUseCaseTest {

    /**
     * Both store calls return the same answer, so loadBasket gets it whichever call it makes.
     * Dispatchers.Unconfined keeps the work on the runBlocking thread, and the cast to Success
     * shows that even a failed load must come back as Success.
     */
    private fun load(answer: TransferResult): Any? = runBlocking {
        val basketStore = object : SessionApi {
            override suspend fun fetchToken() = answer
            override suspend fun login(username: String, password: String) = answer
        }
        (LoadBasketUseCase(Dispatchers.Unconfined, basketStore).loadBasket() as TransferResult.Success).data
    }

    @Test
    fun theTileShowsTheBasketsProductImagesOrAnEmptyBasketWhenTheLoadFails() {
        // 1250 cents is both the summary's subtotal and its total price; the summary's 25 cents
        // comes back as the preview's last field.
        val euros = Price.fromCents(1250)
        val minDelivery = MinDelivery(Price.fromCents(5000), Price.fromCents(5000))
        val product = BasketStateData.AvailableProduct("l-1", "p-1", "Milk", "https://img/milk", null, 1, null,
            "1,25", "1,25", null, null, null, emptyList(), false, null, null)
        val basket = BasketStateData(1, "b-1", 1, null, null, DeliveryMode.DELIVERY, emptyList(), listOf(product),
            BasketSummary(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY, 1, euros, Price.fromCents(25), Price.zero(), null, null, totalPrice = euros),
            emptyList(), minDelivery)

        // One product gives one image URL, and the basket's minimum delivery and its 1250-cent
        // total are passed through unchanged.
        assertEquals(
            ObroVexViewData(listOf("https://img/milk"), minDelivery, euros, Price.fromCents(25)),
            load(TransferResult.Success(ErrorType.SUCCESS, basket))
        )
        // On failure there are no images, no minimum and no total, but the last field is a zero
        // price rather than null.
        assertEquals(
            ObroVexViewData(emptyList(), null, null, Price.fromCents(0)),
            load(TransferResult.failure(java.io.IOException("offline")))
        )
    }
}
