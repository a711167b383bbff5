/*
 * Stand-in for the shop backend: a market's weekly leaflet offers (offers.remote.StationaryOffersApi).
 */
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * The seed's "offers" section: "nextWeekAvailableFrom" (a lowercase weekday) and "items", each an
 * offer of one product in a week ("current" or "next") at an offer price in cents, with its cell type,
 * overline, leaflet page, an optional loyalty bonus and whether the product is a biocide ("biocide"); "markets" (optional) limits an item to those
 * markets; a week's leaflet has as many pages as its highest leaflet page. A week runs from Monday to Saturday of the current (next) calendar week.
 *
 * GET /api/stationary-offers/{wwIdent}: the market's offers of both weeks, grouped by the products'
 * categories (RemoteMarketOffersResponse); 404 for an unknown market, 400 for one without a
 * stationary store.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.offerEndpoints() {
    get("/api/stationary-offers/{wwIdent}") { call ->
        val marketId = call.path("wwIdent")
        val market = call.state.markets.firstOrNull { it["id"] == marketId }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "market $marketId not found")
        if ("STATIONARY" !in (market["services"] as? List<String>).orEmpty()) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "market $marketId has no stationary offers")
        }
        val section = call.state.offers
        val items = (section["items"] as? List<Map<String, Any?>>).orEmpty()
            .filter { item -> (item["markets"] as? List<String>)?.contains(marketId) ?: true }
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        fun week(name: String, from: LocalDate): Map<String, Any?> {
            val weekItems = items.filter { it["week"] == name }
            val categories = weekItems.groupBy { call.state.product(it["productId"] as String)?.get("categoryId") }
                .entries.mapIndexedNotNull { order, (categoryId, offers) ->
                    val category = call.state.categories.firstOrNull { it["id"] == categoryId } ?: return@mapIndexedNotNull null
                    mapOf(
                        "id" to categoryId, "title" to category["name"], "order" to order, "moodUrl" to null,
                        "backgroundColor" to "#FFFFFF", "foregroundColor" to "#000000",
                        "offers" to offers.map { offer(call.state, it, category["name"] as String) },
                    )
                }
            return mapOf(
                "handout" to mapOf(
                    // One page up to the highest leaflet page ("flyerPage") of the week's offers for this market.
                    "images" to (1..(weekItems.maxOfOrNull { (it["flyerPage"] as? Number)?.toInt() ?: 1 } ?: 1)).map { page ->
                        mapOf("original" to "/handout/$marketId/$from-$page.png", "thumbnail" to "/handout/$marketId/$from-$page-thumb.png")
                    },
                    "width" to 1240, "height" to 1754,
                ),
                "categories" to categories,
                "fromDate" to from.toString(),
                "untilDate" to from.plusDays(5).toString(),
                "hasOnlineOffers" to ("DELIVERY" in (market["services"] as? List<String>).orEmpty()),
            )
        }
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "offers" to mapOf(
                        "defaultWeek" to "current",
                        "nextWeekAvailableFrom" to (section["nextWeekAvailableFrom"] ?: "sunday"),
                        "current" to week("current", monday),
                        "next" to week("next", monday.plusWeeks(1)),
                    )
                ),
                "errors" to null,
            )
        )
    }
}

@Suppress("UNCHECKED_CAST")
private fun offer(state: BackendState, item: Map<String, Any?>, categoryTitle: String): Map<String, Any?> {
    val product = state.product(item["productId"] as String)!!
    val price = (item["price"] as Number).toInt()
    val regular = (product["regularPrice"] as Number).toInt()
    return mapOf(
        "cellType" to (item["cellType"] ?: "DEFAULT"),
        "overline" to (item["overline"] ?: ""),
        "title" to product["name"],
        "subtitle" to (product["merchant"] as? Map<String, Any?>)?.get("name"),
        // The product's image, then its further images (the seed's "additionalImageUrls").
        "images" to listOf(product["imageUrl"]) + ((product["additionalImageUrls"] as? List<Any?>) ?: emptyList()),
        "biozid" to (item["biocide"] == true),
        "priceData" to mapOf("price" to euros(price), "regularPrice" to if (regular > price) euros(regular) else null),
        "loyaltyBonus" to item["loyaltyBonus"],
        "detail" to mapOf("sensational" to (regular - price >= regular / 4), "pitchIn" to null, "tags" to emptyList<String>(),
            "contents" to emptyList<Any>(), "biocide" to (item["biocide"] == true), "nutriScore" to null),
        "rawValues" to mapOf("categoryTitle" to categoryTitle, "priceAverage" to null,
            "flyerPage" to ((item["flyerPage"] as? Number)?.toInt() ?: 1), "nan" to product["nan"]),
    )
}

private fun euros(cents: Int) = String.format(Locale.GERMANY, "%d,%02d €", cents / 100, cents % 100)
