/*
 * Stand-in for the shop backend: the signed-in customer's loyalty points campaign with its booklets
 * (app.loyalty.api.LoyaltyPointsApi).
 */
package backend

import java.time.LocalDate

/**
 * The customer is the bearer of the Authorization header (none: 401). The campaigns come from the
 * seed ("loyaltyCampaigns": start and end date, pointLimit, bookletTitle and the campaign's texts,
 * partner and products); the running one is the one whose dates hold today. The customer's points
 * live in the table "loyaltyPoints" by token (as LoyaltyPointsEndpoints reads them; optInPoints: how
 * many of them came from opt-in offers).
 *
 * GET /api/v3/loyaltypoints?register=true|false: the campaign (RemoteLoyaltyPointsCampaignData).
 * Registering gives a customer without a loyalty points id one (and a row with no points). The
 * points fill booklets of pointLimit each: the full ones COMPLETE, then the current one INCOMPLETE
 * (EMPTY without points). Without a running campaign there are no booklets, and
 * nextCampaignStartDate is the start of the next one (null if none).
 */
fun ShopBackend.loyaltyCampaignEndpoints() {
    get("/api/v3/loyaltypoints") { call ->
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
            ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
        val register = call.query("register")?.toBooleanStrictOrNull() ?: false
        val today = LocalDate.now()
        @Suppress("UNCHECKED_CAST")
        val campaigns = call.state.seed["loyaltyCampaigns"] as? List<Map<String, Any?>> ?: emptyList()
        val running = campaigns.firstOrNull {
            !today.isBefore(LocalDate.parse(it["start"] as String)) && !today.isAfter(LocalDate.parse(it["end"] as String))
        }
        val next = campaigns.map { LocalDate.parse(it["start"] as String) }.filter { it.isAfter(today) }.minOrNull()

        val table = call.state.table("loyaltyPoints")
        var row = table.firstOrNull { it["token"] == token }
        if (register && running != null && row?.get("loyaltyPointsId") == null) {
            row = row ?: mutableMapOf<String, Any?>("token" to token, "points" to 0).also { table += it }
            row["loyaltyPointsId"] = call.state.newId("lp")
            row["pointsPerBooklet"] = running["pointLimit"]
            row["campaignActive"] = true
        }

        ShopBackend.ok(
            mapOf(
                "loyaltyAccountId" to row?.get("loyaltyPointsId"),
                "booklets" to if (running == null || row == null) emptyList() else booklets(running, row),
                "campaign" to running?.filterKeys { it !in setOf("start", "end", "pointLimit", "bookletTitle") },
                "nextCampaignStartDate" to if (running == null) next?.toString() else null,
            )
        )
    }
}

private fun booklets(campaign: Map<String, Any?>, row: Map<String, Any?>): List<Map<String, Any?>> {
    val limit = (campaign["pointLimit"] as Number).toInt()
    val points = (row["points"] as? Number)?.toInt() ?: 0
    val optIn = (row["optInPoints"] as? Number)?.toInt() ?: 0
    val full = points / limit
    val rest = points % limit
    fun booklet(index: Int, collected: Int, status: String) = mapOf(
        "title" to "${campaign["bookletTitle"]} ${index + 1}",
        "statusDescription" to "$collected / $limit",
        "status" to status,
        "product" to null,
        "collectedPoints" to collected,
        "pointLimit" to limit,
        // The opt-in points are counted in the current booklet.
        "labeledPoints" to if (index == full) {
            mapOf("regular" to collected - minOf(optIn, collected), "optIn" to minOf(optIn, collected))
        } else {
            mapOf("regular" to collected, "optIn" to 0)
        },
    )
    return (0 until full).map { booklet(it, limit, "COMPLETE") } +
        booklet(full, rest, if (rest > 0) "INCOMPLETE" else "EMPTY")
}
