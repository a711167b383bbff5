/*
 * Stand-in for the shop backend: the signed-in customer's payback account
 * (de.mineto.app.repository.payback.remote.PaybackApi).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401). The account lives in the
 * table "payback" by token: the linked number (none: not linked), whether the account is bound to
 * the shop account, and the eBon, marketing and bonus coupon opt-ins. The seed may hold accounts
 * under "paybackAccounts" (token, number, ebon, marketing, bonusCoupon), copied on first use.
 *
 * GET /api/payback/overview: the account (RemotePaybackOverview); its pages are the gateway's own
 * payback pages. PUT /api/payback/ebon and /api/payback/marketing-agreement {optIn}: sets the opt-in
 * (409 when no number is linked). DELETE /api/payback/number: removes the number and its opt-ins.
 * DELETE /api/payback/binding: unbinds the account (its services end: the opt-ins are cleared).
 */
fun ShopBackend.paybackEndpoints() {
    get("/api/payback/overview") { call ->
        val row = paybackAccount(call)
        val number = row["number"] as String?
        val base = "/payback/"
        ShopBackend.ok(
            mapOf(
                "status" to if (number == null) "not_linked" else "ok",
                "number" to number,
                "ebonOptIn" to (row["ebon"] == true),
                "marketingOptIn" to (row["marketing"] == true),
                "bonusCouponOptIn" to (row["bonusCoupon"] == true),
                "urls" to listOf("registration", "redeemPoints", "collectPoints", "highlights", "pointsOverview", "privoZo", "app")
                    .associateWith { base + it },
            )
        )
    }
    put("/api/payback/ebon") { call -> setOptIn(call, "ebon") }
    put("/api/payback/marketing-agreement") { call -> setOptIn(call, "marketing") }
    delete("/api/payback/number") { call ->
        val row = paybackAccount(call)
        if (row["number"] == null) throw ShopBackend.BackendError(404, "NOT_FOUND", "no payback number linked")
        row["number"] = null
        clearOptIns(row)
        ShopBackend.noContent()
    }
    delete("/api/payback/binding") { call ->
        val row = paybackAccount(call)
        if (row["number"] == null || row["bound"] == false) throw ShopBackend.BackendError(409, "CONFLICT", "payback account not bound")
        row["bound"] = false
        clearOptIns(row)
        ShopBackend.noContent()
    }
}

private fun setOptIn(call: ShopBackend.Call, key: String): ShopBackend.Reply {
    val row = paybackAccount(call)
    val optIn = (call.body as? Map<*, *>)?.get("optIn") as? Boolean
        ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "optIn is missing")
    if (row["number"] == null) throw ShopBackend.BackendError(409, "CONFLICT", "no payback number linked")
    row[key] = optIn
    return ShopBackend.noContent()
}

private fun clearOptIns(row: MutableMap<String, Any?>) {
    row["ebon"] = false
    row["marketing"] = false
    row["bonusCoupon"] = false
}

private fun paybackAccount(call: ShopBackend.Call): MutableMap<String, Any?> {
    val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
    val table = call.state.table("payback")
    return table.firstOrNull { it["token"] == token } ?: run {
        @Suppress("UNCHECKED_CAST")
        val seeded = (call.state.seed["paybackAccounts"] as? List<Map<String, Any?>>)?.firstOrNull { it["token"] == token }
        mutableMapOf<String, Any?>("token" to token, "bound" to true).apply { seeded?.let { putAll(it) } }.also { table += it }
    }
}
