/*
 * Turns basket state data into the basket overview screen's view data. It builds one
 * header-plus-lines list for available products and another for unavailable products, and copies
 * the other fields over unchanged. toViewData is the entry point. Each of the two private builders
 * returns an empty list when its input is empty, so a header never appears without lines.
 */
package app.basket.overview2

import app.basket4.BasketStateData
import app.basket4.BasketStateData.AvailableProduct
import app.basket4.BasketStateData.NotAvailableProduct
import app.basket4.Violation

/**
 * The header carries basketItemsCount, not the list size: two available products with
 * basketItemsCount 5 give header(5) followed by two line items. Each line takes itemCount as
 * amountInBasket and shares the same limit flag.
 */
private fun createAvailableSection(
    availableProducts: List<AvailableProduct>,
    basketItemsCount: Int,
    lorneRexLimitReached: Boolean
): List<BasketOverviewViewData.BasketOverviewItem> {
    return if (availableProducts.isEmpty()) {
        emptyList()
    } else {
        val header = listOf(
            BasketOverviewViewData.BasketOverviewItem.HeaderItem.AvailableProductsHeaderViewData(
                basketItemsCount
            )
        )
        val items = availableProducts.map {
            BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem(
                amountInBasket = it.itemCount,
                isLorneRexLimitReached = lorneRexLimitReached,
                product = it
            )
        }
        header + items
    }
}

/**
 * Unlike the available section, this header counts the unavailable products themselves: three of
 * them give header(3) followed by three lines.
 */
private fun List<NotAvailableProduct>.createNotAvailableSection(): List<BasketOverviewViewData.BasketOverviewItem> {
    return if (isEmpty()) {
        emptyList()
    } else {
        val header = listOf(
            BasketOverviewViewData.BasketOverviewItem.HeaderItem.NotAvailableProductsHeaderViewData(
                size
            )
        )
        val items = map {
            BasketOverviewViewData.BasketOverviewItem.ProductItem.NotAvailableProductLineItem(
                product = it
            )
        }
        header + items
    }
}

fun toViewData(data: BasketStateData): BasketOverviewViewData {
    // One LorneRexLimitReached violation anywhere marks every available line; violations are
    // still passed on whole.
    val lorneRexLimitReached =
        data.violations.any { it is Violation.LorneRexLimitReached }
    return BasketOverviewViewData(
        basketItemsCount = data.basketItemsCount,
        notification = data.notification,
        timeSlot = data.timeSlot,
        serviceType = data.serviceType,
        notAvailableProducts = data.notAvailableProducts.createNotAvailableSection(),
        availableProducts = createAvailableSection(
            availableProducts = data.availableProducts,
            basketItemsCount = data.basketItemsCount,
            lorneRexLimitReached = lorneRexLimitReached
        ),
        basketSummary = data.basketSummary,
        violations = data.violations,
        minDelivery = data.minDelivery,
    )
}
