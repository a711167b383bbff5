/*
 * Merges the basket's contents into search results. Each product is given its count in the basket
 * and marked available. Its tags are then rebuilt from its tiers, that count, whether it has a
 * discount, and the service type of the current address.
 */
package app.bonus.basket

import app.basket4.countItems
import app.basket4.BasketStateData
import app.filters.buildTags
import app.search5.SearchViewData
import profile.UserProfileStore

class BonusBasketMapper(
    private val shopStateProvider: UserProfileStore
) {
    fun applyBasketState(
        currentProducts: SearchViewData,
        basketStateData: BasketStateData
    ): SearchViewData = currentProducts.copy(
        products = currentProducts.products.map { compound ->
            val amountInBasket = basketStateData.availableProducts.countItems(
                compound.product.listingId,
            )
            compound.copy(
                amountInBasket = amountInBasket,
                isAvailable = true,
                product = compound.product.copy(
                    tags = buildTags(
                        tiers = compound.product.tiers,
                        quantity = amountInBasket,
                        tags = compound.product.tags,
                        tagDiscount = compound.product.discount != null,
                        deliveryMode = shopStateProvider.getCurrentAddress()?.serviceType
                    )
                )
            )
        }
    )
}
