/*
 * Stand-in for the shop backend: the scan-and-go SDK's payment at the store's cash register (its
 * REST API under chronosear/rest/<api version>, called by the SDK's core2 ApiClient). The cash
 * register itself is a stand-in too: a payment stays unpaid, waiting for the register to take the
 * code, until test code moves it on (mscoCashRegister).
 */
package backend

import java.util.UUID
import kotlin.math.roundToLong

/**
 * POST payment/init {siteId, promotions:[{promotionId}], orderPositions:[{quantity, productId, scanCode}]}:
 *      a transaction (its id, 32 characters) for the cart, priced from the seed's products (what they
 *      cost now, in euros); 400 for an unknown site or an empty cart, 404 for an unknown product.
 * GET  payment/action?transactionId: what the payment waits for ({"currentAction": …}; a paid one
 *      with its exit gate code); 404 for an unknown transaction.
 * GET  payment/cancel/{transactionId}: the payment cancelled (204); 404 for an unknown transaction.
 * POST feedback/app {appVersion, buildNumber, platform, osVersion, rating, feedback}: kept (204).
 *
 * The table "mscoPayments" holds the transactions; a new one waits for the cash register's handover.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoPaymentEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"
    fun sites(call: ShopBackend.Call) =
        (call.state.seed["msco"] as? Map<String, Any?>)?.get("sites") as? List<Map<String, Any?>> ?: emptyList()

    post("$root/payment/init") { call ->
        val body = call.body as? Map<String, Any?> ?: return@post paymentError(400, "BAD_REQUEST")
        if (sites(call).none { it["siteId"] == body["siteId"] }) return@post paymentError(400, "SITE_NOT_FOUND")
        val positions = body["orderPositions"] as? List<Map<String, Any?>> ?: emptyList()
        if (positions.isEmpty()) return@post paymentError(400, "EMPTY_CART")
        val totalCents = positions.sumOf { position ->
            val product = call.state.product(position["productId"] as? String ?: "")
                ?: return@post paymentError(404, "PRODUCT_NOT_FOUND")
            ((product["price"] as? Double)?.roundToLong() ?: 0L) * ((position["quantity"] as? Double)?.toLong() ?: 0L)
        }
        val transactionId = UUID.randomUUID().toString().replace("-", "")
        call.state.table("mscoPayments") += mutableMapOf<String, Any?>(
            "transactionId" to transactionId,
            "siteId" to body["siteId"],
            "discountedTotal" to totalCents / 100.0,
            "currentAction" to "WAIT_FOR_CASH_REGISTER_HANDOVER",
            "orderPositions" to positions,
            "date" to java.time.Instant.now().toString(),
        )
        ShopBackend.ok(mapOf("transactionId" to transactionId, "discountedTotal" to totalCents / 100.0))
    }

    get("$root/payment/action") { call ->
        val payment = call.state.table("mscoPayments").firstOrNull { it["transactionId"] == call.requireQuery("transactionId") }
            ?: return@get paymentError(404, "TRANSACTION_NOT_FOUND")
        val action = payment["currentAction"] as String
        ShopBackend.ok(
            if (action == "SHOW_SUCCESS") {
                mapOf("currentAction" to action, "additionalFields" to mapOf("exitGateCode" to (payment["transactionId"] as String).takeLast(6)))
            } else {
                mapOf("currentAction" to action)
            }
        )
    }

    get("$root/payment/cancel/{transactionId}") { call ->
        val payment = call.state.table("mscoPayments").firstOrNull { it["transactionId"] == call.path("transactionId") }
            ?: return@get paymentError(404, "TRANSACTION_NOT_FOUND")
        payment["currentAction"] = "SHOW_CANCELLED"
        ShopBackend.noContent()
    }

    post("$root/feedback/app") { call ->
        val body = call.body as? Map<String, Any?> ?: return@post paymentError(400, "BAD_REQUEST")
        call.state.table("mscoFeedback") += body.toMutableMap()
        ShopBackend.noContent()
    }
}

/**
 * The cash register stand-in, for test code: moves the store's payment [transactionId] on to
 * [currentAction] (WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION once the register took the code,
 * SHOW_SUCCESS once paid, SPOT_CHECK, CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK,
 * SPOT_CHECK_FAILED, SHOW_ERROR).
 */
fun ShopBackend.mscoCashRegister(transactionId: String, currentAction: String) {
    state.table("mscoPayments").first { it["transactionId"] == transactionId }["currentAction"] = currentAction
}

/** The SDK's error body: `{"errors":[{"error": CODE}]}` (its BaseResponse). */
private fun paymentError(status: Int, code: String) = ShopBackend.Reply(status, mapOf("errors" to listOf(mapOf("error" to code))))
