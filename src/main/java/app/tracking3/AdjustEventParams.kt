package app.tracking3

import android.net.Uri
import app.address.text.PaymentMethodType
import app.address.text.Price

/**
 * The data an Adjust event carries besides its token; AdjustEventMapper turns each kind into event
 * parameters. A payload alone (no token) is a deep link to hand to Adjust.
 */
sealed class AdjustEventParams {

    data class CategoryParams(val marketId: String? = null) : AdjustEventParams()

    data class MarketIdEvent(val marketId: String) : AdjustEventParams()

    data class CouponEvent(val couponId: String, val couponTitle: String) : AdjustEventParams()

    data class ProductViewEvent(
        val productIds: List<String>,
        val cartValue: Price,
        val discount: Boolean
    ) : AdjustEventParams()

    data class ContentEvent(
        val contentIds: List<String>,
        val contentType: String = "product",
        val currency: String = "EUR"
    ) : AdjustEventParams()

    data class PaymentEvent(
        val couponCodes: List<String>,
        val paymentType: PaymentMethodType
    ) : AdjustEventParams()

    data class OrderEvent(val orderId: String, val serviceFee: Price) : AdjustEventParams()

    data class RevenueEvent(val revenue: Price, val currency: String = "EUR") : AdjustEventParams()

    data class AdjustPayload(val uri: Uri) : AdjustEventParams()
}
