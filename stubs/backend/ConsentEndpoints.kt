/*
 * Stand-in for the shop backend: the signed-in customer's bonus consents (app.bonus3.CalroTorApi).
 */
package backend

/**
 * The customer is the bearer of the Authorization header (none: 401). The consent types come from
 * the seed ("consentTypes"); each customer's answers live in the table "consents" (token,
 * consentTypeId, revision, accepted).
 *
 * GET /api/bonus/consent: every type with its state (ACCEPTED, REJECTED, or NOT_ANSWERED when the
 * customer has not answered it) and its details.
 * PUT /api/bonus/consent `{originId, createdBy, displayedHeadline, consentRecords}`: each record
 * given (by type; the marketing one under "MARKETNG") replaces the customer's answer to that type.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.consentEndpoints() {
    get("/api/bonus/consent") { call ->
        val token = consentBearer(call)
        val answers = call.state.table("consents").filter { it["token"] == token }
        ShopBackend.ok(mapOf("data" to mapOf("consentStatus" to call.state.consentTypes.map { type ->
            val answer = answers.firstOrNull { it["consentTypeId"] == type["consentTypeId"] }
            mapOf(
                "consentTypeId" to type["consentTypeId"],
                "consentTypeRevision" to type["revision"],
                "state" to when (answer?.get("accepted")) { true -> "ACCEPTED"; false -> "REJECTED"; else -> "NOT_ANSWERED" },
                "consentDetails" to mapOf("title" to type["title"], "description" to type["description"], "legalTextId" to type["legalTextId"]),
            )
        })))
    }
    put("/api/bonus/consent") { call ->
        val token = consentBearer(call)
        val records = ((call.body as? Map<String, Any?>)?.get("consentRecords") as? Map<String, Any?>)
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "consentRecords is missing")
        val table = call.state.table("consents")
        records.forEach { (key, value) ->
            val record = value as? Map<String, Any?> ?: return@forEach
            val typeId = if (key == "MARKETNG") "MARKETING" else key
            table.removeAll { it["token"] == token && it["consentTypeId"] == typeId }
            table += mutableMapOf("token" to token, "consentTypeId" to typeId, "revision" to record["revision"], "accepted" to (record["accepted"] == true))
        }
        ShopBackend.ok(mapOf("data" to null))
    }
}

private fun consentBearer(call: ShopBackend.Call): String =
    call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
