/*
 * Stand-in for the shop backend: the signed-in customer's bonus account (app.bonus.remote.BonusAccountApi).
 */
package backend

import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The customer is the bearer of the Authorization header (none: 401). Accounts live in the table
 * "bonusAccounts" by token; joining takes the name from the table "customers" (token, firstName,
 * lastName), an unknown customer is a 404.
 *
 * GET /api/bonus/account: `{"data":{"loyaltyAccount": account or null}}`.
 * POST /api/bonus/account: joins (an existing account stays as it is) and answers with the account.
 * DELETE /api/bonus/account: leaves; `{"data":null}`.
 */
fun ShopBackend.bonusAccountEndpoints() {
    get("/api/bonus/account") { call ->
        val token = bearer(call)
        ShopBackend.ok(mapOf("data" to mapOf("loyaltyAccount" to accountOf(call, token)?.let(::account))))
    }
    post("/api/bonus/account") { call ->
        val token = bearer(call)
        val existing = accountOf(call, token)
        val joined = existing ?: run {
            val customer = call.state.table("customers").firstOrNull { it["token"] == token }
                ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no customer for this token")
            mutableMapOf<String, Any?>(
                "token" to token,
                "reweId" to call.state.newId("bonus"),
                "firstName" to customer["firstName"],
                "lastName" to customer["lastName"],
                "registrationDate" to ZonedDateTime.now(ZoneOffset.UTC).withNano(0).toString(),
            ).also { call.state.table("bonusAccounts") += it }
        }
        ShopBackend.ok(mapOf("data" to mapOf("loyaltyAccount" to account(joined))))
    }
    delete("/api/bonus/account") { call ->
        val token = bearer(call)
        call.state.table("bonusAccounts").removeAll { it["token"] == token }
        ShopBackend.ok(mapOf("data" to null))
    }
}

private fun bearer(call: ShopBackend.Call): String =
    call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")

private fun accountOf(call: ShopBackend.Call, token: String) = call.state.table("bonusAccounts").firstOrNull { it["token"] == token }

private fun account(row: Map<String, Any?>) = row.filterKeys { it != "token" }
