/*
 * Stand-in for the shop backend: the signed-in customer's bonus household (app.bonus.api.VeldeDexApi).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401). Households live in the table
 * "bonusHouseholds" by token (state DEFAULT, SENT, RECEIVED or EXISTS, email, firstName, createdAt);
 * a customer with no row there has a single account (DEFAULT).
 *
 * GET /api/bonus/household/state: `{"data":{"householdState":{"state":..,"email":..,"firstName":..,"createdAt":..}}}`.
 */
fun ShopBackend.bonusHouseholdEndpoints() {
    get("/api/bonus/household/state") { call ->
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
            ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
        val household = call.state.table("bonusHouseholds").firstOrNull { it["token"] == token }
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "householdState" to mapOf(
                        "state" to (household?.get("state") ?: "DEFAULT"),
                        "email" to household?.get("email"),
                        "firstName" to household?.get("firstName"),
                        "createdAt" to household?.get("createdAt"),
                    )
                )
            )
        )
    }
}
