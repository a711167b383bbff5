/*
 * Stand-in for the shop backend: the signed-in customer's bonus coupons (app.coupons.bonus.BonusCouponApi).
 */
package backend

import java.time.ZoneOffset
import java.time.ZonedDateTime

/*
 * The coupons come from the seed's "bonusCoupons"; their validity window is given in days relative
 * to today (redeemableFromDays, redeemableUntilDays). Which coupons a customer activated lives in
 * the table "couponActivations" (token, couponId).
 *
 * GET /api/bonus/coupons: `{"data":{"coupons":[coupon with "activated", "redeemableFrom", "redeemableUntil"]}}`.
 * PATCH /api/bonus/coupons/{couponId} with `{"activated": true|false}`: sets the state; `{"data":{}}`.
 */
fun ShopBackend.couponEndpoints() {
    get("/api/bonus/coupons") { call ->
        val token = couponBearer(call)
        val activated = call.state.table("couponActivations").filter { it["token"] == token }.map { it["couponId"] }.toSet()
        ShopBackend.ok(mapOf("data" to mapOf("coupons" to seedCoupons(call).map { coupon(it, it["id"] in activated) })))
    }
    route("PATCH", "/api/bonus/coupons/{couponId}") { call ->
        val token = couponBearer(call)
        val couponId = call.path("couponId")
        if (seedCoupons(call).none { it["id"] == couponId }) {
            throw ShopBackend.BackendError(404, "NOT_FOUND", "no coupon $couponId")
        }
        val activate = (call.body as? Map<*, *>)?.get("activated") as? Boolean
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "activated is missing")
        val activations = call.state.table("couponActivations")
        activations.removeAll { it["token"] == token && it["couponId"] == couponId }
        if (activate) activations += mutableMapOf<String, Any?>("token" to token, "couponId" to couponId)
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
}

@Suppress("UNCHECKED_CAST")
private fun seedCoupons(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.seed["bonusCoupons"] as? List<Map<String, Any?>> ?: emptyList()

private fun coupon(seed: Map<String, Any?>, activated: Boolean): Map<String, Any?> {
    val today = ZonedDateTime.now(ZoneOffset.UTC).withNano(0)
    fun day(key: String) = today.plusDays((seed[key] as Number).toLong()).toString()
    return seed.filterKeys { it != "redeemableFromDays" && it != "redeemableUntilDays" } + mapOf(
        "activated" to activated,
        "redeemableFrom" to day("redeemableFromDays"),
        "redeemableUntil" to day("redeemableUntilDays"),
    )
}

private fun couponBearer(call: ShopBackend.Call): String =
    call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
