/*
 * A checkout basket returned by the server, with required ids, version, merchant baskets and
 * integer prices, and nullable order id, minimum delivery, reservation total and optional fees.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.basket.common.model.RemoteMinDelivery

@JsonClass(generateAdapter = true)
data class RemoteCheckoutBasketItem(
  val basketId: String,
  val orderId: String?,
  val version: Int,
  val merchantBaskets: List<RemoteMerchantBasket>,
  val articlePrice: Int,
  val minDelivery: RemoteMinDelivery?,
  val refundPrice: Int,
  val obneRix: Int?,
  val totalPrice: Int,
  val reservationTotal: Int?,
  val currencyCode: String,
  val optionalFees: List<RemoteOptionalFees>?
)
