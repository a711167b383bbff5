/*
 * Stand-in for the shop backend: the checkout (app.checkout.remote.CheckoutApi).
 */
package backend

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/*
 * Checkouts live in the table "checkouts": id, basketId, orderId (an order being changed), timeslotId,
 * invoiceAddressId, deliveryAddressId, additionalMessage, phoneNumber, substitutionConfirmed. A new
 * checkout takes the customer's invoice address and, for delivery, the default delivery address (the
 * table "customerAddresses" of the address endpoints). Every checkout answer is
 * `{"data":{"checkout", "basket", "coupons"}}` (RemoteCheckoutResponse), the basket's summary computed
 * from its articles still listed at its market (the catalog's prices, cents) plus the time slot's fee, less what the
 * basket's vouchers take off (a free service fee waives the fee, a percentage voucher its share of the articles once
 * they reach its threshold); "coupons" lists those vouchers.
 *
 * POST /api/checkouts {basketId}: the basket's checkout (a new one when it has none); 404 for an unknown basket.
 * PATCH /api/checkouts/{id}/additionals {basketId, additionalMessage, phoneNumber}: the notes for the order.
 * PATCH /api/checkouts/{id}/addresses {basketId, addressId, addressType}: takes the customer's address as the
 *   invoice or delivery address; 404 for an unknown address, 400 when its type is another.
 * PATCH /api/checkouts/{id}/timeslots {basketId, timeslotId}: takes the slot the customer reserved (the time
 *   slot endpoints' "timeSlotReservations", the owner being the Authorization bearer); 400 without that reservation.
 * POST /api/checkouts/{id}/confirmations {basketId}: the checkout, when the order could be placed; 400 naming
 *   what is missing (articles, time slot, delivery address, payment method).
 * A checkout's isSubstitutionRequired: its basket holds articles no longer available at its market (the basket
 * endpoints' substitutes answer them) and the customer has not yet been through the substitutes.
 * POST /api/checkouts/{id}/substitution {basketId}: the customer is through the substitutes (the app's substitutes
 *   screen, after it put the chosen ones into the basket): no more substitution asked for this checkout.
 * POST /api/checkouts/{id}/orders: places the order (400 as the confirmation): an open order in the order
 *   endpoints' table "orders" with the basket's articles, the slot and the delivery address; the basket is
 *   emptied and the checkout closed. `{"data":{"order":{"orderId"}}}`.
 * PATCH /api/checkouts/{id}/payments {basketId, paymentOption, reusePaymentDataOption, birthday, directDebitIban,
 *   directDebitAccountOwner} (app.payment.PaymentRemoteSource): the payment method of the order; MARKET_PAYMENT only for
 *   pickup (the options' offlinePaymentSupported), DIRECT_DEBIT needs an IBAN and its owner, INVOICE a birthday, else 400.
 * GET /api/payment-options?checkoutId (the checkout options' paymentOptionsParams): the payment methods of that
 *   checkout (RemotePaymentOptionsResponse): payment at the market offline for pickup, the online methods enabled
 *   (Apple Pay disabled on this platform), the checkout's chosen method and the customer's last order's method.
 * POST /api/checkouts/order-modifications {orderId}: a checkout changing an open order (404 unknown, 409 past
 *   order), `{"data":{"checkout":{"id"}}}`. DELETE /api/checkouts/{id}/order-modifications ends it.
 * An unknown checkout is a 404.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.checkoutEndpoints() {
    post("/api/checkouts") { call ->
        val basket = basketOf(call, (call.body as? Map<String, Any?>)?.get("basketId") as? String)
        val checkout = call.state.table("checkouts").firstOrNull { it["basketId"] == basket["id"] }
            ?: newCheckout(call, basket, null)
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    route("PATCH", "/api/checkouts/{checkoutId}/additionals") { call ->
        val checkout = checkoutOf(call)
        val body = call.body as? Map<String, Any?> ?: emptyMap()
        checkout["additionalMessage"] = body["additionalMessage"]
        checkout["phoneNumber"] = body["phoneNumber"]
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    route("PATCH", "/api/checkouts/{checkoutId}/addresses") { call ->
        val checkout = checkoutOf(call)
        val body = call.body as? Map<String, Any?> ?: emptyMap()
        val address = customerAddresses(call).firstOrNull { it["id"] == body["addressId"] }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no address ${body["addressId"]}")
        if (address["addressType"] != body["addressType"]) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "address ${address["id"]} is no ${body["addressType"]}")
        }
        checkout[if (address["addressType"] == "InvoiceAddress") "invoiceAddressId" else "deliveryAddressId"] = address["id"]
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    route("PATCH", "/api/checkouts/{checkoutId}/timeslots") { call ->
        val checkout = checkoutOf(call)
        val slotId = (call.body as? Map<String, Any?>)?.get("timeslotId") as? String
        val owner = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() } ?: "anonymous"
        if (call.state.table("timeSlotReservations").none { it["owner"] == owner && it["slotId"] == slotId }) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "no reservation of slot $slotId")
        }
        checkout["timeslotId"] = slotId
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    route("PATCH", "/api/checkouts/{checkoutId}/payments") { call ->
        val checkout = checkoutOf(call)
        val body = call.body as? Map<String, Any?> ?: emptyMap()
        val option = body["paymentOption"] as? String
        val delivers = basketOf(call, checkout["basketId"] as String)["serviceType"] == "DELIVERY"
        when {
            option !in PAYMENT_OPTIONS -> throw ShopBackend.BackendError(400, "BAD_REQUEST", "unknown payment option $option")
            option == "MARKET_PAYMENT" && delivers -> throw ShopBackend.BackendError(400, "BAD_REQUEST", "no payment at the market for delivery")
            option == "DIRECT_DEBIT" && listOf("directDebitIban", "directDebitAccountOwner").any { (body[it] as? String).isNullOrBlank() } ->
                throw ShopBackend.BackendError(400, "BAD_REQUEST", "directDebitIban or directDebitAccountOwner is missing")
            option == "INVOICE" && (body["birthday"] as? String).isNullOrBlank() -> throw ShopBackend.BackendError(400, "BAD_REQUEST", "birthday is missing")
        }
        checkout["paymentMethod"] = option
        checkout["directDebitIban"] = body["directDebitIban"]
        checkout["directDebitAccountOwner"] = body["directDebitAccountOwner"]
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    get("/api/payment-options") { call ->
        val checkout = call.state.table("checkouts").firstOrNull { it["id"] == call.requireQuery("checkoutId") }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no checkout ${call.query("checkoutId")}")
        val delivers = basketOf(call, checkout["basketId"] as String)["serviceType"] == "DELIVERY"
        val method: (String) -> Map<String, Any?> = { key -> mapOf("key" to key, "variants" to emptyList<String>()) }
        ShopBackend.ok(mapOf("data" to mapOf("payment" to mapOf(
            "options" to mapOf(
                "offlinePaymentMethods" to if (delivers) emptyList<Map<String, Any?>>() else listOf(method("MARKET_PAYMENT")),
                "enabledOnlinePaymentMethods" to listOf("PAYPAL", "CREDIT_CARD", "DIRECT_DEBIT", "INVOICE", "GOOGLE_PAY").map(method),
                "disabledOnlinePaymentMethods" to listOf(method("APPLE_PAY")),
            ),
            "selectedPaymentOption" to checkout["paymentMethod"],
            "customerInfo" to mapOf(
                "customerType" to "PERSONAL",
                "lastSelectedPaymentMethod" to call.state.table("orders").lastOrNull()?.get("paymentMethod"),
            ),
        ))))
    }
    post("/api/checkouts/{checkoutId}/confirmations") { call ->
        val checkout = checkoutOf(call)
        requireComplete(call, checkout)
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    post("/api/checkouts/{checkoutId}/substitution") { call ->
        val checkout = checkoutOf(call)
        checkout["substitutionConfirmed"] = true
        ShopBackend.ok(checkoutAnswer(call, checkout))
    }
    post("/api/checkouts/{checkoutId}/orders") { call ->
        val checkout = checkoutOf(call)
        requireComplete(call, checkout)
        val basket = basketOf(call, checkout["basketId"] as String)
        val slot = slotOf(call, checkout["timeslotId"] as String)
        val today = LocalDate.now(ZONE)
        val delivery = customerAddresses(call).firstOrNull { it["id"] == checkout["deliveryAddressId"] }
        val orderId = (checkout["orderId"] as String?) ?: call.state.newId("order")
        val orders = call.state.table("orders")
        orders.removeAll { it["orderId"] == orderId }
        orders += mutableMapOf(
            "orderId" to orderId,
            "orderDate" to ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_INSTANT),
            "serviceType" to basket["serviceType"],
            "marketId" to basket["wwIdent"],
            "status" to "open",
            "timeSlot" to mapOf(
                "firstSlotDays" to ChronoUnit.DAYS.between(today, slot.start.toLocalDate()).toInt(),
                "fromHour" to slot.start.hour,
                "toHour" to slot.end.hour,
            ),
            "paymentMethod" to checkout["paymentMethod"],
            "paymentMethodTitle" to checkout["paymentMethod"],
            "lineItems" to servedItems(call, basket).map { mapOf("productId" to it.first["id"], "quantity" to it.second) },
            "invoices" to emptyList<String>(),
            "coupons" to emptyList<Map<String, Any?>>(),
            "address" to delivery?.let {
                mapOf("firstName" to it["firstName"], "lastName" to it["lastName"], "street" to it["street"], "houseNumber" to it["houseNumber"],
                    "zipCode" to it["zip"], "city" to it["city"], "phoneNumber" to it["phone"])
            },
        )
        (basket["items"] as MutableList<*>).clear()
        basket["version"] = (basket["version"] as Number).toInt() + 1
        call.state.table("checkouts").remove(checkout)
        ShopBackend.ok(mapOf("data" to mapOf("order" to mapOf("orderId" to orderId))))
    }
    post("/api/checkouts/order-modifications") { call ->
        val orderId = (call.body as? Map<String, Any?>)?.get("orderId") as? String
        val open = call.state.table("orders").any { it["orderId"] == orderId }
        if (!open) {
            val past = (call.state.seed["orders"] as? List<Map<String, Any?>>).orEmpty().any { it["orderId"] == orderId }
            throw if (past) ShopBackend.BackendError(409, "ORDER_NOT_MODIFIABLE", "order $orderId is closed")
            else ShopBackend.BackendError(404, "NOT_FOUND", "no order $orderId")
        }
        val basket = basketOf(call, null)
        call.state.table("checkouts").removeAll { it["basketId"] == basket["id"] }
        val checkout = newCheckout(call, basket, orderId)
        ShopBackend.ok(mapOf("data" to mapOf("checkout" to mapOf("id" to checkout["id"]))))
    }
    delete("/api/checkouts/{checkoutId}/order-modifications") { call ->
        checkoutOf(call)["orderId"] = null
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
}

private val ZONE: ZoneId = ZoneId.of("Europe/Berlin")

private val PAYMENT_OPTIONS = setOf("MARKET_PAYMENT", "PAYPAL", "CREDIT_CARD", "DIRECT_DEBIT", "INVOICE", "APPLE_PAY", "GOOGLE_PAY")

/** The basket of that id; without an id, the current (first) basket. */
private fun basketOf(call: ShopBackend.Call, basketId: String?): MutableMap<String, Any?> =
    call.state.table("baskets").firstOrNull { basketId == null || it["id"] == basketId }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no basket $basketId")

private fun checkoutOf(call: ShopBackend.Call): MutableMap<String, Any?> =
    call.state.table("checkouts").firstOrNull { it["id"] == call.path("checkoutId") }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no checkout ${call.path("checkoutId")}")

private fun newCheckout(call: ShopBackend.Call, basket: Map<String, Any?>, orderId: String?): MutableMap<String, Any?> {
    val addresses = customerAddresses(call)
    return mutableMapOf<String, Any?>(
        "id" to call.state.newId("checkout"),
        "basketId" to basket["id"],
        "orderId" to orderId,
        "timeslotId" to null,
        "invoiceAddressId" to addresses.firstOrNull { it["addressType"] == "InvoiceAddress" }?.get("id"),
        "deliveryAddressId" to if (basket["serviceType"] != "DELIVERY") null
            else addresses.firstOrNull { it["addressType"] == "DeliveryAddress" && it["default"] == true }?.get("id"),
        "additionalMessage" to null,
        "phoneNumber" to null,
        "substitutionConfirmed" to false,
    ).also { call.state.table("checkouts") += it }
}

/** The basket's products still listed at its market, with their quantities. */
@Suppress("UNCHECKED_CAST")
private fun servedItems(call: ShopBackend.Call, basket: Map<String, Any?>): List<Pair<Map<String, Any?>, Int>> =
    (basket["items"] as List<Map<String, Any?>>).map { call.state.product(it["productId"] as String)!! to (it["quantity"] as Number).toInt() }
        .filter { (product, _) -> (product["markets"] as? List<String>)?.contains(basket["wwIdent"]) ?: true }

private class Slot(val start: ZonedDateTime, val end: ZonedDateTime, val fee: Int)

/** A slot from its id `market_SERVICE_yyyy-MM-ddTHH`, its length and fee as the seed's "timeSlots" say. */
@Suppress("UNCHECKED_CAST")
private fun slotOf(call: ShopBackend.Call, slotId: String): Slot {
    val settings = call.state.seed["timeSlots"] as? Map<String, Any?> ?: emptyMap()
    val (_, service, start) = slotId.split('_')
    val from = LocalDateTime.parse("$start:00").atZone(ZONE)
    val fee = ((settings["fees"] as? Map<String, Any?>)?.get(service) as? Number)?.toInt() ?: 0
    return Slot(from, from.plusHours(((settings["slotHours"] as? Number)?.toInt() ?: 2).toLong()), fee)
}

private fun requireComplete(call: ShopBackend.Call, checkout: Map<String, Any?>) {
    val basket = basketOf(call, checkout["basketId"] as String)
    val missing = listOfNotNull(
        "articles".takeIf { servedItems(call, basket).isEmpty() },
        "timeslot".takeIf { checkout["timeslotId"] == null },
        "deliveryAddress".takeIf { basket["serviceType"] == "DELIVERY" && checkout["deliveryAddressId"] == null },
        "payment".takeIf { checkout["paymentMethod"] == null },
    )
    if (missing.isNotEmpty()) throw ShopBackend.BackendError(400, "CHECKOUT_INCOMPLETE", "missing: ${missing.joinToString()}")
}

private fun checkoutAnswer(call: ShopBackend.Call, checkout: Map<String, Any?>): Map<String, Any?> {
    val basket = basketOf(call, checkout["basketId"] as String)
    val served = servedItems(call, basket)
    val articlePrice = served.sumOf { (product, quantity) -> (product["price"] as Number).toInt() * quantity }
    val slot = (checkout["timeslotId"] as String?)?.let { it to slotOf(call, it) }
    // The basket's vouchers (the voucher endpoints' "basketVouchers"): a free service fee waives the slot's fee,
    // a percentage takes its share off the articles once they reach its threshold.
    val vouchers = heldVouchers(call, basket["id"] as String)
    val benefits = vouchers.mapNotNull { it["details"] as? Map<String, Any?> }
    val feeWaived = benefits.any { it["benefitType"] == "FREE_SERVICE_FEE" }
    val discount = benefits.filter { it["benefitType"] == "PERCENTAGE" }
        .filter { articlePrice >= ((it["productValueThreshold"] as? Number)?.toInt() ?: 0) }
        .sumOf { articlePrice * ((it["benefitValue"] as? Number)?.toInt() ?: 0) / 100 }
    val serviceFee = if (feeWaived) 0 else slot?.second?.fee ?: 0
    val addresses = customerAddresses(call)
    val invoice = addresses.firstOrNull { it["id"] == checkout["invoiceAddressId"] }
    val delivery = addresses.firstOrNull { it["id"] == checkout["deliveryAddressId"] }
    val delivers = basket["serviceType"] == "DELIVERY"
    return mapOf("data" to mapOf(
        "checkout" to mapOf(
            "id" to checkout["id"],
            "basketId" to basket["id"],
            "orderId" to checkout["orderId"],
            "customerId" to (call.header("Authorization")?.removePrefix("Bearer ") ?: "anonymous"),
            "marketId" to basket["wwIdent"],
            "zipCode" to basket["zipCode"],
            "serviceType" to basket["serviceType"],
            "additionalMessage" to checkout["additionalMessage"],
            "phoneNumber" to checkout["phoneNumber"],
            "isFreeOrder" to (articlePrice - discount + serviceFee == 0),
            "timeslot" to slot?.let { (id, s) ->
                mapOf("id" to id, "startTime" to s.start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                    "endTime" to s.end.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), "serviceFee" to serviceFee)
            },
            "invoiceAddress" to invoice?.let(::checkoutAddress),
            "selectedDeliveryAddress" to delivery?.let(::checkoutAddress),
            "deliveryZipCode" to delivery?.get("zip"),
            "paymentType" to (checkout["paymentMethod"] as String?)?.let { if (it == "MARKET_PAYMENT") "OFFLINE" else "ONLINE" },
            "payment" to (checkout["paymentMethod"] as String?)?.let {
                mapOf(
                    "paymentMethod" to it,
                    "directDebitData" to (checkout["directDebitIban"] as String?)?.let { iban ->
                        mapOf("iban" to iban, "accountOwner" to checkout["directDebitAccountOwner"])
                    },
                )
            },
            "isSubstitutionRequired" to (checkout["substitutionConfirmed"] != true &&
                (basket["items"] as List<*>).size > served.size),
            "redirectData" to null,
            "options" to mapOf(
                "deliveryAddressRequired" to delivers,
                "onlinePaymentSupported" to true,
                "offlinePaymentSupported" to !delivers,
                "separatePhoneNumberRequired" to false,
                "couponingSupported" to true,
                "substitutesSupported" to true,
                "checkoutType" to "STANDARD",
                "addressParams" to null,
                "paymentOptionsParams" to "checkoutId=${checkout["id"]}",
            ),
            "legalData" to null,
        ),
        "basket" to mapOf(
            "id" to basket["id"],
            "version" to (basket["version"] as Number).toInt(),
            "summary" to mapOf(
                "articleCount" to served.sumOf { it.second },
                "articlePrice" to articlePrice,
                "fees" to mapOf("serviceFee" to serviceFee),
                "totalPriceExclServiceFee" to articlePrice - discount,
                "totalPrice" to articlePrice - discount + serviceFee,
                "reservationTotal" to articlePrice - discount + serviceFee,
            ),
        ),
        "coupons" to mapOf("basketId" to basket["id"], "coupons" to vouchers),
    ))
}

/** A customer address as the checkout names its fields (RemoteCheckoutAddress). */
private fun checkoutAddress(address: Map<String, Any?>) = mapOf(
    "id" to address["id"],
    "version" to ((address["version"] as? Number)?.toInt() ?: address["version"]).toString(),
    "salutation" to address["salutation"],
    "firstName" to address["firstName"],
    "lastName" to address["lastName"],
    "street" to address["street"],
    "houseNumber" to address["houseNumber"],
    "city" to address["city"],
    "state" to address["state"],
    "zip" to address["zip"],
    "additionalAddressInfo" to address["additionalAddressInfo"],
    "phone" to address["phone"],
    "countryCode" to address["countryCode"],
    "companyName" to address["companyName"],
    "companyInfo1" to address["companyInfo1"],
    "commercialRegisterNumber" to address["commercialRegisterNumber"],
    "taxIdentificationNumber" to address["taxIdentificationNumber"],
)
