package app.di34

import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse
import json.DefaultValueAdapter
import org.rewedigital.katana.Module
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.o_2
import sa.t_2
import ta.a_2
import va.b_2

fun createModule(): Module {
    return Module { configureModule(this) }
}

private fun configureModule(module: o_2) {
    // Each payment label string is paired with one subclass. This is the only chain that hands
    // DefaultValueAdapter a non-null object, an OfflinePaymentMethod keyed "UNKNOWN"; the
    // sub-order and line-item chains hand it null.
    val paymentMethodFactory = a_2.c(RemotePaymentOptionsResponse.PaymentMethod::class.java, "key")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod::class.java, "PAYPAL")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod::class.java, "CREDIT_CARD")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod::class.java, "DIRECT_DEBIT")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.InvoicePaymentMethod::class.java, "INVOICE")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod::class.java, "APPLE_PAY")
        .f(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod::class.java, "GOOGLE_PAY")
        .e(DefaultValueAdapter("paymentMethodDetailsFactory", RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod("UNKNOWN", null)))

    // "DELIVERY-STANDARD" and "DELIVERY-LSFK" both map to DeliverySubOrder, so code holding a
    // sub-order cannot tell these two channels apart by its type.
    val subOrderFactory = a_2.c(RemoteOrderDetailsResponse.SubOrder::class.java, "channel")
        .f(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-STANDARD")
        .f(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-LSFK")
        .f(RemoteOrderDetailsResponse.PickupSubOrder::class.java, "PICKUP-STANDARD")
        .f(RemoteOrderDetailsResponse.PoiSubOrder::class.java, "PICKUP-POI")
        .e(DefaultValueAdapter("subOrderDetailsFactory", null))

    // "REFUND", "BEVERAGE_SURCHARGE" and "TIMESLOT" all share FeeLineItem; only "PRODUCT" is
    // paired with LineItem.
    val lineItemFactory = a_2.c(RemoteOrderDetailsResponse.PricedItem::class.java, "lineItemType")
        .f(RemoteOrderDetailsResponse.LineItem::class.java, "PRODUCT")
        .f(RemoteOrderDetailsResponse.FeeLineItem::class.java, "REFUND")
        .f(RemoteOrderDetailsResponse.FeeLineItem::class.java, "BEVERAGE_SURCHARGE")
        .f(RemoteOrderDetailsResponse.FeeLineItem::class.java, "TIMESLOT")
        .e(DefaultValueAdapter("subOrderDetailsFactory", null))

    val productDiscountFactory = a_2.c(RemoteProductDiscount::class.java, "__typename")
        .f(RemoteProductDiscount.Regular::class.java, "RegularProductDiscount")
        .f(RemoteProductDiscount.Quantity::class.java, "QuantityProductDiscount")
        .d(null)

    // TextContent and ListContent each take three labels. Unlike the other chains, this one ends
    // on its last label with no .d or .e call.
    val consentLegalTextFactory = a_2.c(CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem::class.java, "type")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent::class.java, "link")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "text")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "bold")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "heading")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "paragraph")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "orderedList")
        .f(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "unorderedList")

    // Registers the JSON parser as a singleton
    yE.a_2.a(module, t_2::class.java, null, false, f_2.a_2.SINGLETON, g_2 {
        // The five chains are local values used nowhere else, so each one takes effect only by
        // being passed here through .b.
        t_2.a_2()
            .b(subOrderFactory)
            .b(lineItemFactory)
            .b(productDiscountFactory)
            .b(paymentMethodFactory)
            .b(consentLegalTextFactory)
            .c(b_2())
            .d()
    })
}
