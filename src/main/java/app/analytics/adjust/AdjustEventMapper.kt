/*
 * Copies a list of tracking parameter objects onto an Adjust SDK event. map first adds the user id
 * and user status from ConsentInfo, then sends each list item, by its runtime type, to a helper
 * that writes its fields. Every field except revenue goes through addParameter, which writes it as
 * both a callback and a partner parameter. The market id can fall back to the current address in
 * UserProfileStore. The passed event is changed in place and returned.
 */
package app.analytics.adjust

import app.consent.state2.ConsentInfo
import app.tracking3.AdjustEventParams
import app.tracking3.AdjustEventParams.AdjustPayload
import app.tracking3.AdjustEventParams.CategoryParams
import app.tracking3.AdjustEventParams.ContentEvent
import app.tracking3.AdjustEventParams.CouponEvent
import app.tracking3.AdjustEventParams.MarketIdEvent
import app.tracking3.AdjustEventParams.OrderEvent
import app.tracking3.AdjustEventParams.PaymentEvent
import app.tracking3.AdjustEventParams.ProductViewEvent
import app.tracking3.AdjustEventParams.RevenueEvent
import com.adjust.sdk.AdjustEvent
import profile.UserProfileStore

class AdjustEventMapper(
    private val userInformationProvider: ConsentInfo,
    private val shopStateProvider: UserProfileStore
) {

    /**
     * Each key is written to both parameter sets, so callback and partner receivers get the same
     * values.
     */
    private fun addParameter(adjustEvent: AdjustEvent, key: String, value: String) {
        adjustEvent.addCallbackParameter(key, value)
        adjustEvent.addPartnerParameter(key, value)
    }

    private fun addCartParameters(adjustEvent: AdjustEvent, cartEvent: ProductViewEvent) {
        // Values are turned into text with toString, so lists and amounts arrive in whatever form
        // those types print; prices use their eur field.
        addParameter(adjustEvent, "product_ids", cartEvent.productIds.toString())
        addParameter(adjustEvent, "cart_value", cartEvent.cartValue.eur.toString())
        addParameter(adjustEvent, "discount", cartEvent.discount.toString())
    }

    private fun addContentParameters(adjustEvent: AdjustEvent, contentEvent: ContentEvent) {
        addParameter(adjustEvent, "fb_content_id", contentEvent.contentIds.toString())
        addParameter(adjustEvent, "fb_content_type", contentEvent.contentType)
        addParameter(adjustEvent, "fb_currency", contentEvent.currency)
    }

    private fun addPaymentParameters(adjustEvent: AdjustEvent, paymentEvent: PaymentEvent) {
        addParameter(adjustEvent, "coupon_codes", paymentEvent.couponCodes.toString())
        addParameter(adjustEvent, "payment_type", paymentEvent.paymentType.name)
    }

    private fun addCouponParameters(adjustEvent: AdjustEvent, paymentEvent: CouponEvent) {
        addParameter(adjustEvent, "coupon_id", paymentEvent.couponId)
        addParameter(adjustEvent, "coupon_title", paymentEvent.couponTitle)
    }

    private fun addMarketParameters(adjustEvent: AdjustEvent, marketId: CategoryParams) {
        // Falls back to the market of the current shop state when the event carries none
        val sMarketId = marketId.marketId ?: shopStateProvider.currentAddress?.wwIdent
        // If neither the event nor the current address gives a market id, no market_id key is
        // added at all.
        if (sMarketId != null) {
            addParameter(adjustEvent, "market_id", sMarketId)
        }
    }

    private fun addOrderParameters(adjustEvent: AdjustEvent, orderEvent: OrderEvent) {
        addParameter(adjustEvent, "order_id", orderEvent.orderId)
        addParameter(adjustEvent, "service_fee", orderEvent.serviceFee.eur.toString())
    }

    private fun addRevenueParameters(
        adjustEvent: AdjustEvent,
        orderValueEvent: RevenueEvent
    ) {
        // Revenue is set on the event itself, not as a parameter: the eur amount is converted to
        // Double and paired with the event's currency.
        adjustEvent.setRevenue(orderValueEvent.revenue.eur.toDouble(), orderValueEvent.currency)
    }

    private fun addMarketIdParameter(adjustEvent: AdjustEvent, orderValueEvent: MarketIdEvent) {
        // CategoryParams and MarketIdEvent can both write market_id; the order of items in the
        // list decides the order of those writes.
        addParameter(adjustEvent, "market_id", orderValueEvent.marketId)
    }

    private fun addUserParameters(adjustEvent: AdjustEvent) {
        // A null description is sent as "not_set", and a blank title as "guest", so a title of "
        // " gives user_status "guest".
        val userDescription = userInformationProvider.getDescription() ?: "not_set"
        val userStatus = userInformationProvider.getTitle().let {
            if (it.isBlank()) "guest" else it
        }
        addParameter(adjustEvent, "user_id", userDescription)
        addParameter(adjustEvent, "user_status", userStatus)
    }

    fun map(
        adjustEvent: AdjustEvent,
        data: List<AdjustEventParams>
    ): AdjustEvent {
        // User parameters are added before any list item and are added even when data is empty.
        addUserParameters(adjustEvent)
        data.forEach {
            // AdjustPayload adds nothing here; AdjustTracker handles it as a deeplink when the
            // event has no token.
            when (it) {
                is ProductViewEvent -> addCartParameters(adjustEvent, it)
                is ContentEvent -> addContentParameters(adjustEvent, it)
                is PaymentEvent -> addPaymentParameters(adjustEvent, it)
                is CouponEvent -> addCouponParameters(adjustEvent, it)
                is AdjustPayload -> {}
                is CategoryParams -> addMarketParameters(adjustEvent, it)
                is OrderEvent -> addOrderParameters(adjustEvent, it)
                is RevenueEvent -> addRevenueParameters(adjustEvent, it)
                is MarketIdEvent -> addMarketIdParameter(adjustEvent, it)
            }
        }
        return adjustEvent
    }
}
