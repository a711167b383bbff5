package alternatives

import app.dispatchers.TransferResult
import app.market.DeliveryMode

/**
 * The market's replacement articles for the given products: a Success holds a
 * market.catalog.AlternativesQuery. A null limit asks for all of them.
 */
interface AlternativeProductsRepository {
    suspend fun fetchAlternatives(
        deliveryType: DeliveryMode,
        limit: Int?,
        postcode: String,
        productListingIds: List<String>
    ): TransferResult
}
