/*
 * Turns a remote basket into basket state data. Line items are split into available and
 * not-available products by a region-availability change marker, and each group goes to its own
 * mapper. Service type, summary and violations also come from injected mappers. The minimum
 * delivery amount is computed once and passed both to violation mapping and into the result.
 */
package app.basket.mapping

import app.basket.mapper.BasketAmountMapper
import app.basket.mapper.BasketViolationMapper
import app.basket4.BasketStateData
import app.mappers.ServiceTypeMapper
import de.mineto.app.repository.basket.common.model.RemoteBasket

class BasketMapper(
    private val serviceTypeMapper: ServiceTypeMapper,
    private val availableProductMapper: LineItemMapper,
    private val notAvailableProductMapper: NotAvailableProductMapper,
    private val summaryMapper: BasketSummaryMapper,
    private val violationMapper: BasketViolationMapper,
    private val minDeliveryMapper: BasketAmountMapper
) {

    fun toBasket(basket: RemoteBasket.Basket): BasketStateData {
        // Items with no change carrying the region-availability id go to the available list. An
        // item whose changes list is null also counts as available.
        val (available, notAvailable) = basket.lineItems.partition { isAvailableInRegion(it) }

        // Computed once so the violation mapping and the returned state share the same minimum.
        val minDelivery = minDeliveryMapper.mapTotalAmount(basket)
        // The sum covers every line item, including not-available ones: items with quantities 2
        // and 3 give 5 even if the second is not available.
        val quantity = basket.lineItems.sumOf { it.quantity }

        return BasketStateData(
            quantity,
            basket.id,
            basket.version,
            basket.changes?.joinToString(System.lineSeparator()) { it.message },
            basket.timeSlotInformation.takeIf { it?.startTime != null }?.timeSlotText,
            serviceTypeMapper.toServiceType(basket.serviceSelection.serviceType),
            notAvailable.map(notAvailableProductMapper::toNotAvailableProduct),
            available.map(availableProductMapper::toLineItem),
            summaryMapper.toSummary(basket),
            basket.violations?.mapNotNull { violationMapper.mapViolation(it, minDelivery) } ?: emptyList(),
            minDelivery
        )
    }

    /**
     * A null changes list gives null, and null != false is true, so the item counts as available.
     * Changes containing the availability id make none() false, so the item is not available.
     */
    private fun isAvailableInRegion(lineItem: RemoteBasket.LineItem) =
        lineItem.changes?.none { it.id == CHANGE_TYPE_AVAILABILITY_IN_REGION } != false

    companion object {
        private const val CHANGE_TYPE_AVAILABILITY_IN_REGION = "changes.type.availability.in.region"
    }
}
