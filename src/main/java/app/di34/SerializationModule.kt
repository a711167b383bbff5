/*
 * Declares a dependency-injection module that provides a Moshi instance able to read polymorphic
 * JSON. Five PolymorphicJsonAdapterFactory chains each choose a concrete class from a
 * discriminator field: key, channel, lineItemType, __typename or type. They are added to the
 * builder before KotlinJsonAdapterFactory, so Moshi asks them first for their base types and
 * leaves every other type to the reflective factory. Four chains name a fallback for unknown
 * labels. The consent-text chain names none, so an unlisted "type" value there makes Moshi throw a
 * JsonDataException.
 */
package app.di34

import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse
import json.DefaultValueAdapter
import org.rewedigital.katana.Module
import registry.DefinitionRegistry
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.ModuleBindingContext
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Only wraps configureModule, handing it the binding context of the new Module.
 */
fun createModule(): Module {
    return Module { configureModule(this) }
}

/**
 * All five chains are built once, when the module is configured. The definition factory lambda
 * captures them, so every Moshi it builds reuses the same factory objects.
 */
private fun configureModule(module: ModuleBindingContext) {
    // Labels are matched exactly. A "key" of "paypal" in lower case is therefore unknown and goes
    // to the DefaultValueAdapter fallback, which is built with an OfflinePaymentMethod("UNKNOWN",
    // null), instead of failing. A missing "key" field is not a label at all, so it still throws.
    val paymentMethodFactory = PolymorphicJsonAdapterFactory.of(RemotePaymentOptionsResponse.PaymentMethod::class.java, "key")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod::class.java, "PAYPAL")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod::class.java, "CREDIT_CARD")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod::class.java, "DIRECT_DEBIT")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.InvoicePaymentMethod::class.java, "INVOICE")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod::class.java, "APPLE_PAY")
        .withSubtype(RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod::class.java, "GOOGLE_PAY")
        .withFallbackJsonAdapter(DefaultValueAdapter("paymentMethodDetailsFactory", RemotePaymentOptionsResponse.GetPaymentOptionsResponse.OfflinePaymentMethod("UNKNOWN", null)))

    // Two labels map to DeliverySubOrder, and reading accepts either one. When a DeliverySubOrder
    // is written, Moshi uses the first label listed for that class, here DELIVERY-STANDARD. As a
    // result, a DELIVERY-LSFK sub-order does not keep its label through a read and write.
    val subOrderFactory = PolymorphicJsonAdapterFactory.of(RemoteOrderDetailsResponse.SubOrder::class.java, "channel")
        .withSubtype(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-STANDARD")
        .withSubtype(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-LSFK")
        .withSubtype(RemoteOrderDetailsResponse.PickupSubOrder::class.java, "PICKUP-STANDARD")
        .withSubtype(RemoteOrderDetailsResponse.PoiSubOrder::class.java, "PICKUP-POI")
        .withFallbackJsonAdapter(DefaultValueAdapter("subOrderDetailsFactory", null))

    // REFUND, BEVERAGE_SURCHARGE and TIMESLOT all parse to FeeLineItem. Writing a FeeLineItem back
    // emits REFUND, because it is the first label registered for that class.
    val lineItemFactory = PolymorphicJsonAdapterFactory.of(RemoteOrderDetailsResponse.PricedItem::class.java, "lineItemType")
        .withSubtype(RemoteOrderDetailsResponse.LineItem::class.java, "PRODUCT")
        .withSubtype(RemoteOrderDetailsResponse.FeeLineItem::class.java, "REFUND")
        .withSubtype(RemoteOrderDetailsResponse.FeeLineItem::class.java, "BEVERAGE_SURCHARGE")
        .withSubtype(RemoteOrderDetailsResponse.FeeLineItem::class.java, "TIMESLOT")
        .withFallbackJsonAdapter(DefaultValueAdapter("lineItemDetailsFactory", null))

    // With withDefaultValue(null), an unlisted __typename skips the whole discount object and
    // reads it as null. Any field of type RemoteProductDiscount must therefore accept null.
    val productDiscountFactory = PolymorphicJsonAdapterFactory.of(RemoteProductDiscount::class.java, "__typename")
        .withSubtype(RemoteProductDiscount.Regular::class.java, "RegularProductDiscount")
        .withSubtype(RemoteProductDiscount.Quantity::class.java, "QuantityProductDiscount")
        .withDefaultValue(null)

    // TextContent and ListContent each take three labels. Unlike the other chains, this one ends
    // on its last label with no .withDefaultValue or .withFallbackJsonAdapter call.
    val consentLegalTextFactory = PolymorphicJsonAdapterFactory.of(CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem::class.java, "type")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent::class.java, "link")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "text")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "bold")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent::class.java, "heading")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "paragraph")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "orderedList")
        .withSubtype(CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent::class.java, "unorderedList")

    // Registers the JSON parser as a singleton
    DefinitionRegistry.declare(module, Moshi::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory {
        // The five chains are local values used nowhere else, so each one takes effect only by
        // being passed here through .add.
        Moshi.Builder()
            .add(subOrderFactory)
            .add(lineItemFactory)
            .add(productDiscountFactory)
            .add(paymentMethodFactory)
            .add(consentLegalTextFactory)
            .add(KotlinJsonAdapterFactory())
            .build()
    })
}
