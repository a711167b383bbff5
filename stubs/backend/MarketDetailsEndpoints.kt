/*
 * Stand-in for the shop backend: the old gateway's stationary markets (app.api.market.MarketApi).
 */
package backend

/**
 * GET /api/v3/market/details?marketId= answers the seeded market as a Market (marketItem, services …);
 * its opening times are the seeded ones; an unknown id is a 404. GET /api/v3/market/search?search= lists the markets whose name, city or zip
 * code contain the term; with latitude/longitude instead, all markets, nearest first.
 */
fun ShopBackend.marketDetailsEndpoints() {
    get("/api/v3/market/details") { call ->
        val id = call.requireQuery("marketId")
        val market = call.state.markets.firstOrNull { it["id"] == id }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $id")
        ShopBackend.ok(marketOf(market))
    }
    get("/api/v3/market/search") { call ->
        val term = call.query("search")
        val markets = if (term != null) {
            call.state.markets.filter { m ->
                listOf("name", "city", "zipCode").any { (m[it] as? String).orEmpty().contains(term, ignoreCase = true) }
            }
        } else {
            val lat = call.requireQuery("latitude").toDouble()
            val lon = call.requireQuery("longitude").toDouble()
            call.state.markets.sortedBy { m ->
                val dLat = (m["latitude"] as Double) - lat
                val dLon = (m["longitude"] as Double) - lon
                dLat * dLat + dLon * dLon
            }
        }
        ShopBackend.ok(mapOf("markets" to markets.map { marketItemOf(it) }))
    }
}

private fun marketItemOf(market: Map<String, Any?>) = mapOf(
    "id" to market["id"],
    "name" to market["name"],
    "typeId" to (market["typeId"] ?: ""),
    "addressLine1" to market["street"],
    "addressLine2" to "${market["zipCode"]} ${market["city"]}",
    "openingInfo" to null,
    "openingInfoPrefix" to null,
    "openingType" to null,
    "distance" to null,
    "location" to mapOf("latitude" to market["latitude"], "longitude" to market["longitude"]),
    "rawValues" to mapOf("postalCode" to market["zipCode"], "city" to market["city"]),
)

/** The services the app knows (pickup, delivery) among the market's. */
private fun marketOf(market: Map<String, Any?>) = mapOf(
    "marketItem" to marketItemOf(market),
    "phone" to null,
    "ratingUrl" to null,
    "openingTimes" to (market["openingTimes"] as? List<*>).orEmpty(),
    "specialOpeningTimes" to emptyList<Any>(),
    "services" to (market["services"] as? List<*>).orEmpty().filter { it == "PICKUP" || it == "DELIVERY" }
        .map { mapOf("type" to it, "title" to null, "description" to null) },
)
