/*
 * Bundles an offer with its shopping-list flag, image URL, price reduction and display price text.
 */
package app.offer.event

import app.shop.pricing.PriceReduction
import offers2.Offers.StationaryOffers.Category.Offer

data class HandoutOffer(
    val offer: Offer,
    val isOnShoppingList: Boolean,
    val imageUrl: String,
    val priceReduction: PriceReduction,
    val price: String
)
