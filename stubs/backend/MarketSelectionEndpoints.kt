/*
 * Stand-in for the shop backend: the customer's e-commerce market selection
 * (app.galviria.remote.GalviRiaApi).
 */
package backend

/**
 * POST /api/customer-market-selections with `{customerZipCode, wwIdent, serviceType}`: selects the
 * seeded market for the service and keeps the selection in the table "marketSelections" by the
 * bearer of the Authorization header (none: an anonymous selection). The answer carries it as
 * customerGalviRia (the name the app's RemoteEComGalviRia_DataJsonAdapter reads), or anonymousGalviRia
 * without a bearer. An unknown market is a 404, a service
 * the market does not offer a 400.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.marketSelectionEndpoints() {
    post("/api/customer-market-selections") { call ->
        val body = call.body as? Map<String, Any?> ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "no selection")
        val wwIdent = body["wwIdent"] as? String ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "wwIdent is missing")
        val serviceType = (body["serviceType"] as? String)?.uppercase() ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "serviceType is missing")
        val market = call.state.markets.firstOrNull { it["id"] == wwIdent }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $wwIdent")
        if (serviceType !in (market["services"] as? List<*>).orEmpty()) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "market $wwIdent does not offer $serviceType")
        }
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        val selection = mapOf(
            "customerZipCode" to body["customerZipCode"],
            "serviceType" to serviceType,
            "marketType" to serviceType,
            "market" to mapOf(
                "wwIdent" to wwIdent,
                "displayName" to market["name"],
                "companyName" to market["name"],
                "isPickupStation" to false,
                "latitude" to null,
                "longitude" to null,
                "zipCode" to market["zipCode"],
                "streetWithHouseNumber" to market["street"],
                "city" to market["city"],
                "pickupType" to if (serviceType == "PICKUP") "PICKUP_SERVICE" else null,
                "signedMapsUrl" to null,
            ),
        )
        val owner = token ?: "anonymous"
        val table = call.state.table("marketSelections")
        table.removeAll { it["owner"] == owner }
        table += mutableMapOf("owner" to owner, "selection" to selection)
        ShopBackend.ok(mapOf("data" to mapOf(
            "customerGalviRia" to selection.takeIf { token != null },
            "anonymousGalviRia" to selection.takeIf { token == null },
        )))
    }
}
