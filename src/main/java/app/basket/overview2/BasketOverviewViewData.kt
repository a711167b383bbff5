/*
 * Holds what the basket overview screen renders: basket fields passed through as they are, plus
 * two ready-built item lists. The items form a sealed hierarchy with two branches. Section headers
 * carry a count, and product lines carry the product, its listing id and a loading flag, so code
 * that matches on the items can cover every subtype exhaustively.
 */
package app.basket.overview2

import app.address.text.BasketSummary
import app.basket4.BasketStateData.AvailableProduct
import app.basket4.BasketStateData.NotAvailableProduct
import app.basket4.MinDelivery
import app.basket4.Violation
import app.market.DeliveryMode

data class BasketOverviewViewData(
    val basketItemsCount: Int,
    val notification: String?,
    val timeSlot: String?,
    val serviceType: DeliveryMode,
    val notAvailableProducts: List<BasketOverviewItem>,
    val availableProducts: List<BasketOverviewItem>,
    val basketSummary: BasketSummary,
    val violations: List<Violation>,
    val minDelivery: MinDelivery?,
) {

    sealed class BasketOverviewItem {

        sealed class HeaderItem(open val items: Int) : BasketOverviewItem() {

            data class AvailableProductsHeaderViewData(override val items: Int) : HeaderItem(items)

            data class NotAvailableProductsHeaderViewData(override val items: Int) : HeaderItem(items)
        }

        /**
         * Both subclasses pass their product's listingId as productId, and both line types default
         * isLoading to false.
         */
        sealed class ProductItem(
            val productId: String,
            open val isLoading: Boolean,
        ) : BasketOverviewItem() {

            data class AvailableProductLineItem(
                val amountInBasket: Int,
                val isLorneRexLimitReached: Boolean,
                val product: AvailableProduct,
                override val isLoading: Boolean = false,
            ) : ProductItem(product.listingId, isLoading) {

                companion object {
                    /**
                     * The view type is taken from the wrapped product class rather than defined
                     * here.
                     */
                    val VIEW_TYPE = AvailableProduct.VIEW_TYPE
                }
            }

            data class NotAvailableProductLineItem(
                val product: NotAvailableProduct,
                override val isLoading: Boolean = false,
            ) : ProductItem(product.listingId, isLoading) {

                companion object {
                    val VIEW_TYPE = NotAvailableProduct.VIEW_TYPE
                }
            }
        }
    }
}
