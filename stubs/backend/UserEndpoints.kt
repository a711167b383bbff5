/*
 * Stand-in for the shop backend: the signed-in customer, their account id and push id
 * (remote.UserRemoteSource, remote.AccountIdRemoteSource, remote.PushIdRemoteSource).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401), a row of the table
 * "customers" (token, firstName, lastName, and optionally id, customerNumber, loginName, type,
 * salutation, ebon); an unknown one is a 404.
 *
 * GET /api/user: the customer.
 * GET /api/user/account-id: the customer's account id (given on the first ask, kept in the table
 * "accountIds") with their registrations: LOYALTY_PROGRAM when they hold a bonus account, EBON when
 * their row says ebon.
 * POST /api/user/push-id `{apiKey}`: the customer's push id for that key (given once, kept in the
 * table "pushIds").
 */
fun ShopBackend.userEndpoints() {
    get("/api/user") { call ->
        val customer = customerOf(call)
        ShopBackend.ok(mapOf(
            "id" to (customer["id"] ?: customer["token"]),
            "customerNumber" to (customer["customerNumber"] ?: ""),
            "firstName" to customer["firstName"],
            "lastName" to customer["lastName"],
            "loginName" to (customer["loginName"] ?: ""),
            "type" to (customer["type"] ?: "PRIVATE"),
            "salutation" to customer["salutation"],
        ))
    }
    get("/api/user/account-id") { call ->
        val token = customerOf(call)["token"]
        val ids = call.state.table("accountIds")
        val row = ids.firstOrNull { it["token"] == token }
            ?: mutableMapOf<String, Any?>("token" to token, "accountId" to call.state.newId("account")).also { ids += it }
        val registrations = listOfNotNull(
            "LOYALTY_PROGRAM".takeIf { call.state.table("bonusAccounts").any { it["token"] == token } },
            "EBON".takeIf { customerOf(call)["ebon"] == true },
        )
        ShopBackend.ok(mapOf("data" to mapOf("getReweIdByCustomerUuid" to mapOf("reweId" to row["accountId"], "registrations" to registrations))))
    }
    post("/api/user/push-id") { call ->
        val token = customerOf(call)["token"]
        val apiKey = (call.body as? Map<*, *>)?.get("apiKey") as? String
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "apiKey is missing")
        val pushIds = call.state.table("pushIds")
        val row = pushIds.firstOrNull { it["token"] == token && it["apiKey"] == apiKey }
            ?: mutableMapOf<String, Any?>("token" to token, "apiKey" to apiKey, "pushId" to call.state.newId("push")).also { pushIds += it }
        ShopBackend.ok(mapOf("data" to mapOf("pushId" to mapOf("pushId" to row["pushId"]))))
    }
}

private fun customerOf(call: ShopBackend.Call): Map<String, Any?> {
    val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
    return call.state.table("customers").firstOrNull { it["token"] == token }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no customer for this token")
}
