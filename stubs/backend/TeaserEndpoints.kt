/*
 * Stand-in for the shop backend: the campaign teasers (de.mineto.app.repository.teaser.remote.TeaserDataApi).
 */
package backend

import java.time.Instant
import java.time.temporal.ChronoUnit

/*
 * The teasers come from the seed's "teasers"; their running time is given in days relative to now
 * (startDays, endDays).
 *
 * GET /api/teasers: `[teaser with "startDate", "endDate" as ISO instants]`.
 */
fun ShopBackend.teaserEndpoints() {
    get("/api/teasers") { call ->
        ShopBackend.ok(seedTeasers(call).map { teaser(it) })
    }
}

@Suppress("UNCHECKED_CAST")
private fun seedTeasers(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.seed["teasers"] as? List<Map<String, Any?>> ?: emptyList()

private fun teaser(seed: Map<String, Any?>): Map<String, Any?> {
    val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    fun day(key: String) = now.plus((seed[key] as Number).toLong(), ChronoUnit.DAYS).toString()
    return seed.filterKeys { it != "startDays" && it != "endDays" } + mapOf(
        "startDate" to day("startDays"),
        "endDate" to day("endDays"),
    )
}
