/*
 * Builds fixed sample catalogue objects. A product's discount, deposit promo and scalable tier are
 * each switched on by a flag, and a basket entry wraps that product with a quantity and a
 * favourites relation. Small helpers supply the discount, deposit and tier. The tier's
 * minimumQuantity sets the basket quantity.
 */
package app.testdata

import app.address.text.Price
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.ProductTag
import immutable.FavoriteListRelation
import immutable.ImmutableLists
import shop.catalog.Discount
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.catalog.Promo
import shop.catalog.Tier

/**
 * Each flag either supplies the matching mock part or passes null, and every other field is fixed.
 */
fun Product.Companion.mockProduct(
    isDiscounted: Boolean, isDeposit: Boolean, isScalable: Boolean
): Product = Product(
    "",
    "",
    "",
    "Mocked Product",
    "4x1,50l (1 l = 0,99 €) zzgl. 1,00 € Pfand",
    "",
    "",
    "https://img.store-static.example/1955428/21098228_digital-image.png",
    ImmutableLists.immutableListOf(ProductTag.Primary, ProductTag.Secondary),
    "1,00€",
    if (isDiscounted) Discount.defaultVersionInfo() else null,
    if (isDeposit) Promo.CentBased.mockDeposit() else null,
    99,
    false,
    if (isScalable) ImmutableLists.immutableListOf(Tier.mockUnitInfo()) else null,
    null
)

fun ProductCompound.Companion.mockBasket(
    isDiscounted: Boolean = false,
    isFavourite: Boolean = false,
    isDeposit: Boolean = false,
    isScalable: Boolean = false,
    isTriggered: Boolean = false
): ProductCompound = ProductCompound(
    Tier.Companion.mockUnitInfo().let { info ->
        if (isTriggered) info.minimumQuantity else info.minimumQuantity.minus(1)
    },
    true,
    Product.mockProduct(isDiscounted, isDeposit, isScalable),
    if (isFavourite) favoriteListRelation() else ImmutableLists.emptyRelation(),
    null
)

/**
 * A single list-to-item pair makes the relation non-empty, which separates the favourite case from
 * ImmutableLists.emptyRelation().
 */
private fun favoriteListRelation(): FavoriteListRelation {
    val listId = FavoriteListId("")
    val itemId = FavoriteItemId("")
    val entry = listId to itemId
    return ImmutableLists.relationOf(entry)
}

fun Discount.Companion.defaultVersionInfo(): Discount = Discount(
    null,
    null,
    "18.07"
)

fun Promo.CentBased.Companion.mockDeposit(): Promo.CentBased = Promo.CentBased(
    "0,50\u00a0€"
)

/**
 * Both mockProduct's scalable list and mockBasket's quantity use this tier, so they share the same
 * minimumQuantity.
 */
fun Tier.Companion.mockUnitInfo(): Tier = Tier(
    2,
    Price.Companion2.fromCents(75),
    10,
    "1l"
)
