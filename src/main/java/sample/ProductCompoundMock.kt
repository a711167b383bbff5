package sample

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import shop.catalog.Product
import shop.catalog.ProductCompound

/**
 * A product for previews: available, not in the basket, not favourited, without discount, promo
 * or tiers.
 */
fun ProductCompound.Companion.mock(): ProductCompound = ProductCompound(
    amountInBasket = 0,
    isAvailable = true,
    product = Product(
        id = "1",
        articleId = "1",
        listingId = null,
        name = "Product",
        grammage = "1 kg",
        totalRefund = null,
        depositLabel = null,
        imageUrl = "",
        tags = persistentListOf(),
        currentPrice = "1,00 €",
        discount = null,
        promo = null,
        orderLimit = 10,
        hasBiozidWarning = false,
        tiers = null,
        advertisement = null,
    ),
    favoriteListRelation = persistentMapOf(),
)
