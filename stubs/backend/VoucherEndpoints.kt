/*
 * Stand-in for the shop backend: the vouchers of a basket (app.vouchers.remote.VoucherApi).
 */
package backend

/*
 * The codes the shop knows are the seed's "vouchers" (code, name, type, details). Which vouchers a
 * basket holds lives in the table "basketVouchers" (basketId, code). Answers are gateway answers: a
 * refusal comes with status 200, the error under "errors" and its reason under "extensions.http".
 *
 * GET /api/baskets/{basketId}/coupons: `{"data":{"couponsOfBasket":{"basketId","coupons":[voucher]}}}`.
 * POST /api/baskets/{basketId}/coupons `{"couponCode"}`: adds the voucher, `{"data":{"addCouponToBasket":voucher}}`;
 *   an unknown code is refused (404), a code the basket holds already too (409).
 * DELETE /api/baskets/{basketId}/coupons/{couponCode}: removes it, `{"data":{"deleteCouponFromBasket":true}}`;
 *   a code the basket does not hold is refused (404).
 * An unknown basket is a 404 error.
 */
fun ShopBackend.voucherEndpoints() {
    get("/api/baskets/{basketId}/coupons") { call ->
        val basketId = voucherBasket(call)
        val held = heldVouchers(call, basketId)
        ShopBackend.ok(mapOf("data" to mapOf("couponsOfBasket" to mapOf("basketId" to basketId, "coupons" to held))))
    }
    post("/api/baskets/{basketId}/coupons") { call ->
        val basketId = voucherBasket(call)
        val code = ((call.body as? Map<*, *>)?.get("couponCode") as? String)?.trim().orEmpty()
        val voucher = seedVouchers(call).firstOrNull { it["code"] == code }
        when {
            voucher == null -> refusal("addCouponToBasket", 404, "UNKNOWN_CODE", "Der Gutscheincode ist nicht gültig.", code)
            heldVouchers(call, basketId).any { it["code"] == code } ->
                refusal("addCouponToBasket", 409, "ALREADY_ADDED", "Der Gutschein ist bereits eingelöst.", code)
            else -> {
                call.state.table("basketVouchers") += mutableMapOf<String, Any?>("basketId" to basketId, "code" to code)
                ShopBackend.ok(mapOf("data" to mapOf("addCouponToBasket" to voucherJson(voucher))))
            }
        }
    }
    delete("/api/baskets/{basketId}/coupons/{couponCode}") { call ->
        val basketId = voucherBasket(call)
        val code = call.path("couponCode")
        if (!call.state.table("basketVouchers").removeAll { it["basketId"] == basketId && it["code"] == code }) {
            refusal("deleteCouponFromBasket", 404, "NOT_IN_BASKET", "Der Gutschein ist nicht im Warenkorb.", code)
        } else {
            ShopBackend.ok(mapOf("data" to mapOf("deleteCouponFromBasket" to true)))
        }
    }
}

private fun voucherBasket(call: ShopBackend.Call): String {
    val basketId = call.path("basketId")
    if (call.state.table("baskets").none { it["id"] == basketId }) {
        throw ShopBackend.BackendError(404, "NOT_FOUND", "no basket $basketId")
    }
    return basketId
}

@Suppress("UNCHECKED_CAST")
private fun seedVouchers(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.seed["vouchers"] as? List<Map<String, Any?>> ?: emptyList()

/** The basket's vouchers in the order they were added. */
internal fun heldVouchers(call: ShopBackend.Call, basketId: String): List<Map<String, Any?>> =
    call.state.table("basketVouchers").filter { it["basketId"] == basketId }
        .mapNotNull { row -> seedVouchers(call).firstOrNull { it["code"] == row["code"] } }
        .map(::voucherJson)

private fun voucherJson(voucher: Map<String, Any?>): Map<String, Any?> = mapOf(
    "name" to voucher["name"],
    "code" to voucher["code"],
    "type" to voucher["type"],
    "details" to voucher["details"],
    "validationIssues" to emptyList<String>(),
)

/** A gateway refusal of [field]: the error, and the reason under the HTTP extension of the same path. */
private fun refusal(field: String, status: Int, reason: String, title: String, code: String) = ShopBackend.ok(
    mapOf(
        "data" to null,
        "errors" to listOf(
            mapOf(
                "message" to title,
                "path" to listOf(field),
                "extensions" to mapOf("statusCode" to status, "classification" to reason),
            )
        ),
        "extensions" to mapOf(
            "http" to listOf(
                mapOf(
                    "message" to title,
                    "path" to listOf(field),
                    "responseBody" to mapOf("title" to title, "couponCode" to code, "validationIssues" to listOf(reason), "status" to status),
                    "statusCode" to status,
                )
            )
        ),
    )
)
