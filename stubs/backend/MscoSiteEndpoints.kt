/*
 * Stand-in for the shop backend: the scan-and-go SDK's list of its stores (its REST API under
 * chronosear/rest/<api version>, called by the SDK's APICaller for the stores screen).
 */
package backend

/**
 * GET site/list: every scan-and-go site of the seed ("msco" "sites") whose market is known, as the
 *     SDK's site (name, address and place from the market), with their number (numOfEntries).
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
}
