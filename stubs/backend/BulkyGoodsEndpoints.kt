/*
 * Stand-in for the shop backend: a market's bulky-goods (beverage crate) surcharge by service type
 * (lornerex.remote.LorneRexConfigApi).
 */
package backend

/**
 * GET /api/bulky-goods-configuration/{wwIdent}/service-types/{serviceType}: the market's "bulkyGoods"
 * from the seed when it lists the service type (hasObneRix true), else no surcharge (hasObneRix false,
 * all limits 0); an unknown market is a 404.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.bulkyGoodsEndpoints() {
    get("/api/bulky-goods-configuration/{wwIdent}/service-types/{serviceType}") { call ->
        val market = call.state.markets.firstOrNull { it["id"] == call.path("wwIdent") }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no market ${call.path("wwIdent")}")
        val bulky = (market["bulkyGoods"] as? Map<String, Any?>)
            ?.takeIf { (it["serviceTypes"] as? List<*>).orEmpty().contains(call.path("serviceType")) }
        val surcharge = mapOf(
            "softLimit" to (bulky?.get("softLimit") ?: 0),
            "hardLimit" to (bulky?.get("hardLimit") ?: 0),
            "surcharge" to (bulky?.get("surcharge") ?: 0),
            "displayTexts" to (bulky?.get("displayTexts") ?: emptyList<String>()),
        )
        ShopBackend.ok(mapOf("data" to mapOf("lorneRexConfiguration" to mapOf("hasObneRix" to (bulky != null), "obneRix" to surcharge))))
    }
}
