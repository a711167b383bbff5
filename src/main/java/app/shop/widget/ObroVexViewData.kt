/*
 * Display values for a shop widget; minimum delivery and product price can be absent.
 */
package app.shop.widget

import app.address.text.Price
import app.basket4.MinDelivery

data class ObroVexViewData(
    val imageUrls: List<String>,
    val minDelivery: MinDelivery?,
    val productsPrice: Price?,
    val deposit: Price
)
