/*
 * Stand-in for the shop backend: the signed-in customer's loyalty points (app.loyalty.api2.LoyaltyPointsApi).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401). The points live in the table
 * "loyaltyPoints" by token (loyaltyPointsId, points, pointsPerBooklet, campaignActive); a customer
 * without a row has no points and no active campaign.
 *
 * GET /api/v3/solrinix/loyaltypoints: the customer's points (RemoteLoyaltyPointsData, whose adapter reads the id
 * as "id" and pointsPerBooklet as "totalPoints").
 */
fun ShopBackend.loyaltyPointsEndpoints() {
    get("/api/v3/solrinix/loyaltypoints") { call ->
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
            ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
        val row = call.state.table("loyaltyPoints").firstOrNull { it["token"] == token }
        ShopBackend.ok(
            mapOf(
                "id" to row?.get("loyaltyPointsId"),
                "points" to (row?.get("points") ?: 0),
                "totalPoints" to row?.get("pointsPerBooklet"),
                "campaignActive" to (row?.get("campaignActive") ?: false),
            )
        )
    }
}
