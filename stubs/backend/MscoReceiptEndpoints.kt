/*
 * Stand-in for the shop backend: the scan-and-go SDK's receipts (its older payment REST service
 * under chronosear/rest/<api version>, called by the SDK's APICaller): the paid store payments as
 * orders, and their invoices.
 */
package backend

import kotlin.math.roundToLong

/**
 * GET payment/orders?from&to: the paid store payments (table "mscoPayments", those the cash
 *     register took: SHOW_SUCCESS), newest first, from index `from` up to `to` (exclusive), with
 *     the number of all of them (numOfEntries); 400 when from or to is missing or no number.
 * GET invoice/exists/{transactionId}: 200 when the paid payment has an invoice; 404 otherwise.
 * GET invoice/{transactionId}: the invoice of a paid payment (its order number, date, site and
 *     positions with their totals); 404 for another transaction.
 *
 * An order's positions are the payment's cart (productId, quantity) priced from the seed's
 * products (what they cost now, in euros); its address is the site's market's.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoReceiptEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"

    fun paidOrders(call: ShopBackend.Call): List<Map<String, Any?>> {
        val msco = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
        val sites = msco["sites"] as? List<Map<String, Any?>> ?: emptyList()
        return call.state.table("mscoPayments")
            .filter { it["currentAction"] == "SHOW_SUCCESS" }
            .sortedByDescending { it["date"] as? String ?: "" }
            .map { payment ->
                val site = sites.firstOrNull { it["siteId"] == payment["siteId"] }
                val market = call.state.markets.firstOrNull { it["id"] == site?.get("wwIdent") }
                val positions = (payment["orderPositions"] as? List<Map<String, Any?>> ?: emptyList())
                    .mapIndexedNotNull { index, position ->
                        val product = call.state.product(position["productId"] as? String ?: "") ?: return@mapIndexedNotNull null
                        val quantity = (position["quantity"] as? Double)?.toInt() ?: 0
                        val price = (product["price"] as? Double)?.roundToLong() ?: 0L
                        val regular = maxOf((product["regularPrice"] as? Double)?.roundToLong() ?: price, price)
                        mapOf<String, Any?>(
                            "id" to "${payment["transactionId"]}-$index",
                            "productNumber" to product["nan"],
                            "productName" to product["name"],
                            "quantity" to quantity,
                            "basePrice" to regular / 100.0,
                            "price" to price / 100.0,
                            "totalPrice" to price * quantity / 100.0,
                            "taxPercentage" to 7,
                            "sort" to index,
                            "offer" to (price < regular),
                        )
                    }
                val transactionId = payment["transactionId"] as String
                mapOf<String, Any?>(
                    "transactionId" to transactionId,
                    "orderNr" to transactionId.take(8).uppercase(),
                    "orderDate" to payment["date"],
                    "orderTotal" to positions.sumOf { ((it["totalPrice"] as Double) * 100).roundToLong() } / 100.0,
                    "paymentType" to "PAY_AT_CASH_REGISTER",
                    "street" to (market?.get("street") ?: ""),
                    "city" to market?.get("city"),
                    "country" to "DE",
                    "hasInvoice" to true,
                    "orderPositions" to positions,
                )
            }
    }

    get("$root/payment/orders") { call ->
        val from = call.requireQuery("from").toIntOrNull() ?: return@get receiptError(400, "BAD_REQUEST")
        val to = call.requireQuery("to").toIntOrNull() ?: return@get receiptError(400, "BAD_REQUEST")
        val orders = paidOrders(call)
        ShopBackend.ok(mapOf(
            "numOfEntries" to orders.size,
            "orders" to orders.drop(maxOf(from, 0)).take(maxOf(to - maxOf(from, 0), 0)),
        ))
    }

    get("$root/invoice/exists/{transactionId}") { call ->
        val order = paidOrders(call).firstOrNull { it["transactionId"] == call.path("transactionId") }
        if (order?.get("hasInvoice") == true) ShopBackend.ok(mapOf("transactionId" to order["transactionId"])) else receiptError(404, "INVOICE_NOT_FOUND")
    }

    get("$root/invoice/{transactionId}") { call ->
        val order = paidOrders(call).firstOrNull { it["transactionId"] == call.path("transactionId") }
            ?: return@get receiptError(404, "INVOICE_NOT_FOUND")
        ShopBackend.ok(order)
    }
}

/** The SDK's error body: `{"errors":[{"error": CODE}]}` (its BaseResponse). */
private fun receiptError(status: Int, code: String) = ShopBackend.Reply(status, mapOf("errors" to listOf(mapOf("error" to code))))
