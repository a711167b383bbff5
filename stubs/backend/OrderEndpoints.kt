/*
 * Stand-in for the shop backend: the customer's orders (app.orders2.OrderRemoteSource) and their
 * invoice documents (app.orders2.DocumentApi).
 */
package backend

import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.ZonedDateTime

/*
 * Past orders come from the seed's "orders"; orders placed in this run live in the table "orders"
 * and are open until cancelled (their status then "cancelled", a past order). An order: orderId, orderDate, serviceType (DELIVERY|PICKUP),
 * marketId, status (the gateway's value, e.g. delivered), timeSlot {firstSlotDays, fromHour, toHour} (days relative to today),
 * paymentMethod, paymentMethodTitle, lineItems [{productId, quantity}], invoices [documentNumber],
 * corrections [documentNumber] (its correction invoices), coupons [{text, type, ean}]. Prices are the products' prices times the quantity.
 *
 * GET /api/orders/history?objectsPerPage&page&isOpen: one page of the open or the past orders,
 *   newest first, `{"data":{"orderHistory":{"orders":[...],"paging":{...}}}}`.
 * GET /api/orders/{id}: the order's details, `{"data":{"orderDetails":{...}}}`; 404 when unknown.
 * DELETE /api/orders/{id}: cancels an open order (its status becomes "cancelled"); 409 for a past one, 404 when unknown.
 * GET /api/invoices/{n}/document: 404 unless an order lists the invoice number.
 * GET /api/corrections/{n}/document: 404 unless an order lists the correction number.
 */
fun ShopBackend.orderEndpoints() {
    get("/api/orders/history") { call ->
        val isOpen = call.requireQuery("isOpen").toBoolean()
        val perPage = call.requireQuery("objectsPerPage").toInt()
        val page = call.requireQuery("page").toInt()
        if (perPage < 1 || page < 1) throw ShopBackend.BackendError(400, "BAD_REQUEST", "page and objectsPerPage start at 1")
        val orders = allOrders(call).filter { isOpenOrder(call, it) == isOpen }.sortedByDescending { it["orderDate"].toString() }
        val pageOrders = orders.drop((page - 1) * perPage).take(perPage)
        val paging = mapOf(
            "objectsPerPage" to perPage,
            "currentPage" to page,
            "pageCount" to (orders.size + perPage - 1) / perPage,
            "objectCount" to orders.size,
        )
        val body = pageOrders.map { order -> historyOrder(call, order) }
        ShopBackend.ok(mapOf("data" to mapOf("orderHistory" to mapOf("orders" to body, "paging" to paging))))
    }
    get("/api/orders/{id}") { call ->
        val order = findOrder(call, call.path("id"))
        ShopBackend.ok(mapOf("data" to mapOf("orderDetails" to orderDetails(call, order), "selfServiceRefundInfo" to null)))
    }
    delete("/api/orders/{id}") { call ->
        val order = findOrder(call, call.path("id"))
        if (!isOpenOrder(call, order)) throw ShopBackend.BackendError(409, "ORDER_NOT_CANCELLABLE", "order ${order["orderId"]} is closed")
        (order as MutableMap<String, Any?>)["status"] = "cancelled"
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
    get("/api/invoices/{invoiceNumber}/document") { call -> document(call, "invoices", call.path("invoiceNumber")) }
    get("/api/corrections/{correctionNumber}/document") { call -> document(call, "corrections", call.path("correctionNumber")) }
}

/** The document [number] of the order listing it under [kind] (invoices or corrections). */
private fun document(call: ShopBackend.Call, kind: String, number: String): ShopBackend.Reply {
    val order = allOrders(call).firstOrNull { (it[kind] as? List<*>)?.contains(number) == true }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no document $number")
    return ShopBackend.ok(mapOf("documentNumber" to number, "orderId" to order["orderId"], "total" to orderValue(call, order)))
}

@Suppress("UNCHECKED_CAST")
private fun allOrders(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.table("orders") + (call.state.seed["orders"] as? List<Map<String, Any?>> ?: emptyList())

private fun isOpenOrder(call: ShopBackend.Call, order: Map<String, Any?>) =
    call.state.table("orders").any { it === order } && order["status"] != "cancelled"

private fun findOrder(call: ShopBackend.Call, id: String): Map<String, Any?> =
    allOrders(call).firstOrNull { it["orderId"] == id } ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no order $id")

@Suppress("UNCHECKED_CAST")
private fun lineItems(call: ShopBackend.Call, order: Map<String, Any?>): List<Map<String, Any?>> =
    (order["lineItems"] as? List<Map<String, Any?>> ?: emptyList()).map { item ->
        val product = call.state.product(item["productId"].toString())
            ?: throw ShopBackend.BackendError(500, "INTERNAL_ERROR", "no product ${item["productId"]}")
        val quantity = (item["quantity"] as Number).toInt()
        val price = (product["price"] as Number).toInt()
        mapOf(
            "totalPrice" to price * quantity, "lineItemType" to "PRODUCT", "articleId" to product["articleId"],
            "productId" to product["id"], "title" to product["name"], "imageUrl" to product["imageUrl"],
            "refundPrice" to 0, "quantity" to quantity, "price" to price,
            "listing" to mapOf("id" to "l-${product["id"]}", "version" to 1),
        )
    }

private fun orderValue(call: ShopBackend.Call, order: Map<String, Any?>) = lineItems(call, order).sumOf { it["totalPrice"] as Int }

private fun timeSlot(order: Map<String, Any?>): Map<String, Any?> {
    val slot = order["timeSlot"] as Map<*, *>
    val day = ZonedDateTime.now(ZoneOffset.UTC).withNano(0).withSecond(0).withMinute(0)
        .plusDays((slot["firstSlotDays"] as Number).toLong())
    return mapOf(
        "firstSlotDate" to compact(day.withHour((slot["fromHour"] as Number).toInt()).toString()),
        "lastSlotDate" to compact(day.withHour((slot["toHour"] as Number).toInt()).toString()),
    )
}

/** The gateway's dates: Berlin local time, "yyyyMMddHHmm". */
private fun compact(iso: String): String =
    ZonedDateTime.parse(iso).withZoneSameInstant(ZoneId.of("Europe/Berlin")).format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))

/** A sub-order's channel: the service type with its variant. */
private fun channel(order: Map<String, Any?>) = "${order["serviceType"]}-STANDARD"

private fun actions(call: ShopBackend.Call, order: Map<String, Any?>) =
    if (isOpenOrder(call, order)) listOf("MODIFY", "CANCEL") else listOf("REORDER")

private fun historyOrder(call: ShopBackend.Call, order: Map<String, Any?>) = mapOf(
    "orderId" to order["orderId"],
    "orderValue" to orderValue(call, order),
    "paymentMethod" to order["paymentMethod"],
    "orderDate" to compact(order["orderDate"].toString()),
    "subOrders" to listOf(mapOf(
        "channel" to channel(order),
        "isOpen" to isOpenOrder(call, order),
        "status" to order["status"],
        "timeSlot" to timeSlot(order),
        "orderActions" to actions(call, order),
    )),
    "optionalFees" to null,
)

private fun orderDetails(call: ShopBackend.Call, order: Map<String, Any?>): Map<String, Any?> {
    val market = call.state.markets.firstOrNull { it["id"] == order["marketId"] }
    val items = lineItems(call, order)
    val subOrder = mutableMapOf(
        "channel" to channel(order),
        "status" to order["status"],
        "timeSlot" to timeSlot(order) + mapOf("wwIdent" to order["marketId"], "price" to null, "cutoffTime" to null),
        "lineItems" to items,
        "orderActions" to actions(call, order),
        "invoices" to (order["invoices"] as? List<*> ?: emptyList<Any>()).map { mapOf("documentType" to "INVOICE", "documentNumber" to it) } +
            (order["corrections"] as? List<*> ?: emptyList<Any>()).map { mapOf("documentType" to "CORRECTION", "documentNumber" to it) },
        "merchantInfo" to mapOf("name" to market?.get("name"), "details" to mapOf("displayName" to market?.get("name"))),
        "originalUserComment" to null,
        "callbackPhoneNumber" to null,
        "coupons" to (order["coupons"] ?: emptyList<Any>()),
    )
    val address = order["address"]
    if (order["serviceType"] == "DELIVERY") subOrder["deliveryAddress"] = address
    else subOrder["pickupAddress"] = mapOf(
        "name" to market?.get("name"), "street" to market?.get("street"), "houseNumber" to null,
        "zipCode" to market?.get("zipCode"), "city" to market?.get("city"),
    )
    return mapOf(
        "orderId" to order["orderId"],
        "orderDate" to compact(order["orderDate"].toString()),
        "orderValue" to items.sumOf { it["totalPrice"] as Int },
        "payment" to mapOf("paymentMethod" to order["paymentMethod"], "paymentMethodTitle" to order["paymentMethodTitle"]),
        "optionalFees" to null,
        "substitutesSurcharge" to null,
        "articlesPrice" to items.sumOf { it["totalPrice"] as Int },
        "subOrders" to listOf(subOrder),
        "invoiceAddress" to address,
    )
}
