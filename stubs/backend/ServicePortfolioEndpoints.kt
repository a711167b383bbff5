/*
 * Stand-in for the shop backend: the service portfolio of a zip code
 * (availablemarkets.AvailableEComMarketsApi).
 */
package backend

/**
 * GET /api/service-portfolio?zipCode= answers the seeded markets that serve the zip code's region
 * (its first two digits): the first one offering DELIVERY as the delivery market, those offering
 * PICKUP as pickup markets, those offering MARKET_DELIVERY (the market's own delivery) as open market
 * delivery markets (none closed); there are no delivery markets of other regions. A zip code that is not
 * five digits is a 400; a region without markets gets an empty portfolio.
 */
fun ShopBackend.servicePortfolioEndpoints() {
    get("/api/service-portfolio") { call ->
        val zipCode = call.requireQuery("zipCode")
        if (!zipCode.matches(Regex("\\d{5}"))) throw ShopBackend.BackendError(400, "BAD_REQUEST", "invalid zip code $zipCode")
        val region = call.state.markets.filter { (it["zipCode"] as? String).orEmpty().take(2) == zipCode.take(2) }
        fun offers(market: Map<String, Any?>, service: String) = service in (market["services"] as? List<*>).orEmpty()
        ShopBackend.ok(mapOf("data" to mapOf("servicePortfolio" to mapOf(
            "customerZipCode" to zipCode,
            "deliveryMarket" to region.firstOrNull { offers(it, "DELIVERY") }?.let { mapOf("wwIdent" to it["id"]) },
            "pickupMarkets" to region.filter { offers(it, "PICKUP") }.map {
                mapOf(
                    "wwIdent" to it["id"],
                    "displayName" to it["name"],
                    "companyName" to it["name"],
                    "isPickupStation" to false,
                    "latitude" to it["latitude"].toString(),
                    "longitude" to it["longitude"].toString(),
                    "zipCode" to it["zipCode"],
                    "streetWithHouseNumber" to it["street"],
                    "city" to it["city"],
                    "pickupType" to "PICKUP_SERVICE",
                    "signedMapsUrl" to "",
                )
            },
            "lsfkMarkets" to emptyList<Any>(),
            "openLsfkMarkets" to region.filter { offers(it, "MARKET_DELIVERY") }.map {
                mapOf("wwIdent" to it["id"], "displayName" to it["name"], "zipCode" to it["zipCode"])
            },
        ))))
    }
}
