package app.wishlist

import app.shortcut.Destination.Products.Product.PromoType

/** A product added to a favourites list, as the wishlist tracking reports it (one unit at its price). */
data class BasketItemUi(
    val id: String,
    val price: String?,
    val isAvailable: Boolean,
    val promoType: PromoType
)
