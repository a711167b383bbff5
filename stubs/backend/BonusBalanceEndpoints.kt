/*
 * Stand-in for the shop backend: the signed-in customer's bonus balance and its transactions
 * (api.bonus.balance.BonusBalanceApi, api.bonus.balance.BonusTransactionsApi).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401). Transactions live in the
 * table "bonusTransactions" by token (id, amount in cents, date, source, type EARN, BURN, CANCEL,
 * HOUSEHOLD_CREATED or HOUSEHOLD_DISSOLVED), household events in "bonusHouseholdEvents" by token
 * (id, eventDate, firstCustomerName, firstCustomerReweId, secondCustomerName, secondCustomerReweId,
 * type); the activated amount and account status in "bonusBalances" by token (none: 0, ACTIVE).
 * The balance is what the transactions credit (EARN, HOUSEHOLD_CREATED) less what they debit.
 *
 * GET /api/bonus/balance: `{"data":{"overview":{balance, activatedAmount, accountStatus},"configuration":{lowerActivationThreshold, upperActivationThreshold}}}`.
 * PUT /api/bonus/balance `{activatedAmount}`: activates that much of the balance (between the
 * thresholds and at most the balance, else 400); answers `{"data":{"overview":..}}`.
 * DELETE /api/bonus/balance: deactivates (activated amount 0); answers `{"data":{"overview":..}}`.
 * GET /api/bonus/transactions: `{"data":{"loyaltyTransactions":{"transactions":[..]},"loyaltyHouseholdHistory":{"events":[..]}}}`, newest first.
 */
fun ShopBackend.bonusBalanceEndpoints() {
    get("/api/bonus/balance") { call ->
        val token = balanceBearer(call)
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "overview" to overview(call, token),
                    "configuration" to mapOf(
                        "lowerActivationThreshold" to LOWER_ACTIVATION_THRESHOLD,
                        "upperActivationThreshold" to UPPER_ACTIVATION_THRESHOLD,
                    ),
                )
            )
        )
    }
    put("/api/bonus/balance") { call ->
        val token = balanceBearer(call)
        val amount = ((call.body as? Map<*, *>)?.get("activatedAmount") as? Number)?.toInt()
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "activatedAmount is missing")
        if (amount < LOWER_ACTIVATION_THRESHOLD || amount > UPPER_ACTIVATION_THRESHOLD || amount > balanceOf(call, token)) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "activatedAmount $amount can't be activated")
        }
        balanceRow(call, token)["activatedAmount"] = amount
        ShopBackend.ok(mapOf("data" to mapOf("overview" to overview(call, token))))
    }
    delete("/api/bonus/balance") { call ->
        val token = balanceBearer(call)
        balanceRow(call, token)["activatedAmount"] = 0
        ShopBackend.ok(mapOf("data" to mapOf("overview" to overview(call, token))))
    }
    get("/api/bonus/transactions") { call ->
        val token = balanceBearer(call)
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "loyaltyTransactions" to mapOf("transactions" to rowsOf(call, "bonusTransactions", token, "date")),
                    "loyaltyHouseholdHistory" to mapOf("events" to rowsOf(call, "bonusHouseholdEvents", token, "eventDate")),
                )
            )
        )
    }
}

private const val LOWER_ACTIVATION_THRESHOLD = 200
private const val UPPER_ACTIVATION_THRESHOLD = 5000

private val CREDITS = setOf("EARN", "HOUSEHOLD_CREATED")

private fun balanceBearer(call: ShopBackend.Call): String =
    call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")

private fun balanceOf(call: ShopBackend.Call, token: String): Int =
    call.state.table("bonusTransactions").filter { it["token"] == token }.sumOf {
        val amount = (it["amount"] as Number).toInt()
        if (it["type"] in CREDITS) amount else -amount
    }

private fun balanceRow(call: ShopBackend.Call, token: String): MutableMap<String, Any?> =
    call.state.table("bonusBalances").firstOrNull { it["token"] == token }
        ?: mutableMapOf<String, Any?>("token" to token).also { call.state.table("bonusBalances") += it }

private fun overview(call: ShopBackend.Call, token: String): Map<String, Any?> {
    val row = call.state.table("bonusBalances").firstOrNull { it["token"] == token }
    return mapOf(
        "balance" to balanceOf(call, token),
        "activatedAmount" to ((row?.get("activatedAmount") as? Number)?.toInt() ?: 0),
        "accountStatus" to (row?.get("accountStatus") ?: "ACTIVE"),
    )
}

/** The customer's rows without the token, newest first (ISO dates of one zone sort as text). */
private fun rowsOf(call: ShopBackend.Call, table: String, token: String, dateKey: String) =
    call.state.table(table).filter { it["token"] == token }
        .sortedByDescending { it[dateKey] as String }
        .map { row -> row.filterKeys { it != "token" } }
