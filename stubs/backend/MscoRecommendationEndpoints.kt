/*
 * Stand-in for the shop backend: the scan-and-go SDK's product recommendations for a shopping
 * session (its REST API under chronosear/rest/<api version>, called by the SDK's core2 ApiClient).
 */
package backend

import java.util.Locale

/**
 * GET product/recommendations?shoppingSessionId&siteId: what else the store sells for the session's
 *     cart: the products with a barcode in the seed's "msco" "eans" that the cart does not hold,
 *     those of a category the cart holds first, each {name, price ("1,19 €", what it costs now),
 *     imageUrl}; 400 when a parameter is missing, 404 SITE_NOT_FOUND for another site,
 *     404 SHOPPING_SESSION_NOT_FOUND for a session whose cart was never priced at that site.
 *
 * The table "mscoSessions" holds each session's cart as basket/evaluate last priced it
 * ([rememberMscoCart], called there with the session header the SDK sends on every request).
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoRecommendationEndpoints() {
    get("/chronosear/rest/{apiVersion}/product/recommendations") { call ->
        val sessionId = call.requireQuery("shoppingSessionId")
        val siteId = call.requireQuery("siteId")
        val msco = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
        if ((msco["sites"] as? List<Map<String, Any?>> ?: emptyList()).none { it["siteId"] == siteId }) {
            return@get recommendationError("SITE_NOT_FOUND")
        }
        val session = call.state.table("mscoSessions").firstOrNull { it["sessionId"] == sessionId && it["siteId"] == siteId }
            ?: return@get recommendationError("SHOPPING_SESSION_NOT_FOUND")
        val cart = (session["productIds"] as List<String>).mapNotNull { call.state.product(it) }
        val cartCategories = cart.map { it["categoryId"] }.toSet()
        val sold = (msco["eans"] as? Map<String, Any?> ?: emptyMap()).values.distinct().mapNotNull { call.state.product(it as String) }
        ShopBackend.ok(
            sold.filter { product -> cart.none { it["id"] == product["id"] } }
                .sortedBy { it["categoryId"] !in cartCategories }
                .map { mapOf(
                    "name" to it["name"],
                    "price" to String.format(Locale.GERMANY, "%.2f €", ((it["price"] as? Double) ?: 0.0) / 100),
                    "imageUrl" to it["imageUrl"],
                ) },
        )
    }
}

/** Keeps the products of [sessionId]'s cart at [siteId], as basket/evaluate priced them. */
internal fun BackendState.rememberMscoCart(sessionId: String?, siteId: String?, productIds: List<String>) {
    if (sessionId == null || siteId == null) return
    val sessions = table("mscoSessions")
    sessions.removeAll { it["sessionId"] == sessionId }
    sessions += mutableMapOf<String, Any?>("sessionId" to sessionId, "siteId" to siteId, "productIds" to productIds)
}

private fun recommendationError(code: String) = ShopBackend.Reply(404, mapOf("errors" to listOf(mapOf("error" to code))))
