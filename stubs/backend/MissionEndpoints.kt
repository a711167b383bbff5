/*
 * Stand-in for the shop backend: the signed-in customer's bonus missions (app.bonus.api2.CaldeNiaApi).
 */
package backend

import java.time.ZoneOffset
import java.time.ZonedDateTime

/*
 * The missions come from the seed's "bonusMissions"; their validity (and that of a goal's offer) is
 * given in days relative to today (validFromDays, validUntilDays, redeemableFromDays,
 * redeemableUntilDays). A customer's progress lives in the table "missionProgress" (token,
 * missionId, progress, finishedGoals, status); a mission without a row has no status.
 *
 * GET /api/bonus/missions: `{"data":{"customerMissions":[{"missionId", "mission", "missionStatus"}]}}`.
 */
fun ShopBackend.missionEndpoints() {
    get("/api/bonus/missions") { call ->
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
            ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
        val progress = call.state.table("missionProgress").filter { it["token"] == token }.associateBy { it["missionId"] }
        val missions = seedMissions(call).map { seed ->
            val id = seed["missionId"]
            mapOf(
                "missionId" to id,
                "mission" to mission(seed),
                "missionStatus" to progress[id]?.let { row ->
                    mapOf(
                        "finishedGoals" to (row["finishedGoals"] ?: emptyList<String>()),
                        "missionId" to id,
                        "progress" to (row["progress"] ?: 0),
                        "status" to (row["status"] ?: "ACTIVE"),
                    )
                },
            )
        }
        ShopBackend.ok(mapOf("data" to mapOf("customerMissions" to missions)))
    }
}

@Suppress("UNCHECKED_CAST")
private fun seedMissions(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.seed["bonusMissions"] as? List<Map<String, Any?>> ?: emptyList()

@Suppress("UNCHECKED_CAST")
private fun mission(seed: Map<String, Any?>): Map<String, Any?> {
    val today = ZonedDateTime.now(ZoneOffset.UTC).withNano(0)
    fun day(map: Map<String, Any?>, key: String) = (map[key] as? Number)?.let { today.plusDays(it.toLong()).toString() }
    val goals = (seed["goals"] as List<Map<String, Any?>>).map { goal ->
        val offer = goal["offer"] as Map<String, Any?>?
        goal + mapOf("offer" to offer?.let {
            it.filterKeys { key -> key != "redeemableFromDays" && key != "redeemableUntilDays" } + mapOf(
                "validityPeriod" to mapOf("redeemableFrom" to day(it, "redeemableFromDays"), "redeemableUntil" to day(it, "redeemableUntilDays")),
            )
        })
    }
    return seed.filterKeys { it != "validFromDays" && it != "validUntilDays" } + mapOf(
        "goals" to goals,
        "validFrom" to day(seed, "validFromDays"),
        "validUntil" to day(seed, "validUntilDays"),
    )
}
