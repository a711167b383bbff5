/*
 * Serves basket data through the SessionApi and AlternativeProductsRepository interfaces.
 * fetchToken hands off to the basket state provider. login fetches substitutes from the remote
 * repository and maps them. fetchAlternatives calls login with empty arguments and reshapes the
 * mapped line items into an AlternativesQuery. Remote failures pass through, and exceptions thrown
 * while casting or mapping become failure results.
 */
package repository.basket.substitutes

import app.basket.mapper.BasketSubstitutesMapper
import basket.BasketStateProvider
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.session.SessionApi
import alternatives.AlternativeProductsRepository
import app.checkout.model.CheckoutData
import app.market.DeliveryMode
import market.catalog.AlternativesQuery
import market.catalog.Article
import market.catalog.DiscountInformation
import market.catalog.Limitations
import market.catalog.Listing
import market.catalog.PriceInformation
import market.catalog.Product
import market.catalog.Similarity
import market.catalog.Suggestion2
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutesResponseBody

/**
 * The state provider serves only fetchToken; basketRemote and the mapper serve login and, through
 * it, fetchAlternatives.
 */
class BasketSubstitutesRepositoryImpl(
    private val basketStateProvider: BasketStateProvider,
    private val basketRemote: BasketRemoteRepository,
    private val toBasketSubstitutes: BasketSubstitutesMapper
) : SessionApi, AlternativeProductsRepository {
    // The basket as its callers read it: a result holding the fetched (and stored) BasketStateData.
    override suspend fun fetchToken() =
        basketStateProvider.fetchBasketState()

    /**
     * The lsp and accessToken are passed straight to fetchSubstitutes. A body without
     * basketSubstitutes makes the ?.let yield null, so the result is a success holding null. A
     * Failure is rebuilt with the same status and error.
     */
    override suspend fun login(
        lsp: String, accessToken: String
    ) =
        when (val result = basketRemote.fetchSubstitutes(lsp, accessToken)) {
            is TransferResult.Success -> try {
                // If the payload is some other type, the cast throws ClassCastException; the catch
                // turns it, like any mapper exception, into a failure result.
                val substitutes = (result.data as RemoteBasketSubstitutesResponseBody).basketSubstitutes
                    ?.let { toBasketSubstitutes.mapSubstitutes(it) }

                TransferResult.success(substitutes)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    /**
     * The replacement articles are the market's suggestions for the basket's articles no longer
     * available (the substitutes): one Similarity for each asked product that has some. Asked
     * outside a checkout, no time slot goes with the request.
     */
    override suspend fun fetchAlternatives(
        deliveryType: DeliveryMode,
        limit: Int?,
        postcode: String,
        productListingIds: List<String>
    ) =
        when (val result = login("", "")) {
            is TransferResult.Success -> try {
                // Casting to a nullable type lets a null payload (no substitutes) become an empty
                // list, giving an AlternativesQuery with no similarities.
                val lineItems = (result.data as CheckoutData.Substitutes?)?.lineItems.orEmpty()
                // Entries follow the order of lineItems, not productListingIds, and a duplicated
                // id does not duplicate an entry. The limit trims each line item's suggestions:
                // limit 2 with 5 suggestions keeps the first 2, and 0 keeps none. A negative limit
                // makes take throw IllegalArgumentException, which the catch returns as a failure.
                TransferResult.success(
                    AlternativesQuery(
                        lineItems.filter { it.productId in productListingIds }.map { lineItem ->
                            Similarity(
                                lineItem.productId,
                                lineItem.suggestions.orEmpty().let { if (limit != null) it.take(limit) else it }
                                    .map { toSuggestion(it.productDetail) }
                            )
                        }
                    )
                )
            } catch (e: Exception) {
                // Exceptions from the cast, from take or from toSuggestion all end here.
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> result
        }

    /**
     * Missing product fields become empty strings. depositLabel, regularPrice and refund are
     * always null and hasBiocideWarning is always false. Without priceInformation, the price is
     * null, the grammage is empty and there is no discount.
     */
    private fun toSuggestion(detail: CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail) = Suggestion2(
        product = Product(
            id = detail.product.id.orEmpty(),
            productName = detail.product.productName.orEmpty(),
            imageUrl = detail.product.imageUrl.orEmpty(),
            tags = detail.listing.tags,
            depositLabel = null,
            hasBiocideWarning = false
        ),
        article = Article(detail.article.id),
        listing = Listing(
            id = detail.listing.id,
            version = detail.listing.version,
            priceInformation = PriceInformation(
                currentRetailPrice = detail.listing.priceInformation?.currentRetailPrice?.cents,
                grammage = detail.listing.priceInformation?.grammage.orEmpty(),
                regularPrice = null,
                discountInformation = detail.listing.priceInformation?.discount?.let {
                    // The rate text is parsed as an integer: "15" gives 15, while "15.5" or "15%"
                    // gives null; the expiration is kept either way.
                    DiscountInformation(it.discountRate?.toIntOrNull(), it.expiration)
                },
                promo = detail.listing.promo,
                refund = null,
                tiers = detail.listing.tiers
            ),
            limitations = Limitations(detail.listing.limitations.orderLimit, detail.listing.limitations.isBulkyGood)
        )
    )
}
