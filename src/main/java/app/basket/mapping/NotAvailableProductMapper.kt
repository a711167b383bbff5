/*
 * Copies only identity and display fields of a line item, so quantity, prices, discounts and
 * violations are left out.
 */
package app.basket.mapping

import app.basket4.BasketStateData
import de.mineto.app.repository.basket.common.model.RemoteBasket

class NotAvailableProductMapper {
    fun toNotAvailableProduct(lineItem: RemoteBasket.LineItem): BasketStateData.NotAvailableProduct = BasketStateData.NotAvailableProduct(
        lineItem.product.listing.listingId,
        lineItem.product.productId,
        lineItem.product.title,
        lineItem.product.imageURL,
        lineItem.product.depositLabel
    )
}
