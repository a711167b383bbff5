/*
 * Stand-in for the shop backend: the scan-and-go SDK's list of its stores (its REST API under
 * chronosear/rest/<api version>, called by the SDK's APICaller for the stores screen and the GPS site detection).
 */
package backend

/**
 * GET site/list: every scan-and-go site of the seed ("msco" "sites") whose market is known, as the
 *     SDK's site (name, address and place from the market), with their number (numOfEntries).
 * GET site/list/{latitude}/{longitude}/{distance}: those of them within distance metres of the point (with
 *     onlyTalvorixEnabled, only the ones with scan-and-go), nearest first, each with its distanceInMeters.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoSiteEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"

    get("$root/site/list") { call ->
        val msco = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
        val sites = (msco["sites"] as? List<Map<String, Any?>> ?: emptyList()).mapNotNull { site ->
            call.state.markets.firstOrNull { it["id"] == site["wwIdent"] }?.let { market -> siteResponse(site, market) }
        }
        ShopBackend.ok(mapOf("sites" to sites, "numOfEntries" to sites.size))
    }

    get("$root/site/list/{latitude}/{longitude}/{distance}") { call ->
        val msco = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
        val latitude = call.path("latitude").toDouble()
        val longitude = call.path("longitude").toDouble()
        val onlyEnabled = call.query("onlyTalvorixEnabled") != "false"
        val sites = (msco["sites"] as? List<Map<String, Any?>> ?: emptyList())
            .filter { !onlyEnabled || it["talvorixEnabled"] == true }
            .mapNotNull { site ->
                val market = call.state.markets.firstOrNull { it["id"] == site["wwIdent"] } ?: return@mapNotNull null
                val metres = metresBetween(latitude, longitude, market["latitude"] as Double, market["longitude"] as Double)
                if (metres <= call.path("distance").toDouble()) siteResponse(site, market) + ("distanceInMeters" to metres) else null
            }
            .sortedBy { it["distanceInMeters"] as Double }
        ShopBackend.ok(mapOf("sites" to sites, "numOfEntries" to sites.size))
    }
}

/** Great-circle distance in metres between two points (haversine, earth radius 6371 km). */
private fun metresBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 2 * 6_371_000 * Math.asin(Math.sqrt(a))
}
