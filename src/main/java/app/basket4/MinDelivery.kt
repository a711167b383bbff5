/*
 * Pairs a basket price with the minimum order amount that it is compared against in cents.
 */
package app.basket4

import app.address.text.Price

data class MinDelivery(val price: Price, val minimumOrderAmount: Price)
