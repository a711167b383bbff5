/*
 * Stand-in for the shop backend: the scan-and-go SDK's own service (its REST API under
 * chronosear/rest/<api version>, called by the SDK's APICaller).
 */
package backend

import kotlin.math.roundToLong

/**
 * The seed's "msco": "minimumVersionCode" per platform (the oldest app build the SDK may run
 * with), "sites" (the markets with scan-and-go: the market's wwIdent, the SDK's site id, whether
 * scan-and-go is on, the cart limit and the store's beacons) and "eans" (barcode to product id).
 * Names, addresses and places come from the seed's markets, products and prices (cents) from its
 * products: "price" is what the product costs now, "regularPrice" what it costs without the offer.
 *
 * GET  versioninfo/allowed?apiversion&appname&buildnumber&osversion&platform&versioncode: 204 when
 *      the build is at least the platform's minimum; 426 when it is older (the SDK then asks for an
 *      update); 400 when a parameter is missing, the version no number or the platform unknown.
 * GET  site/single/externalId/{wwIdent}: the scan-and-go site of a market; 404 for another market.
 * GET  product/detail/{productId}/{siteId}: the product as sold in that site; 404 for an unknown
 *      product or site.
 * GET  product/scan/{eanCode}/{siteId}: the products of a barcode (leading zeros may be left out);
 *      404 PRODUCT_NOT_FOUND when no product has it.
 * POST basket/evaluate {positions:[{productId, quantity, scanCode}], promotions, siteId}: each
 *      position priced (regular price, offer price, their totals), the cart's totals and the
 *      discount; 400 for an unknown site, a quantity below 1 or above the site's cart limit, 404
 *      for an unknown product. A redeemed voucher of the seed (promotions [{promotionId}]) takes
 *      its "value" (cents) off the total once the positions reach its "minimumValue". The session's cart is kept for its recommendations (MscoRecommendationEndpoints.kt).
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"
    fun msco(call: ShopBackend.Call) = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
    fun sites(call: ShopBackend.Call) = msco(call)["sites"] as? List<Map<String, Any?>> ?: emptyList()
    fun siteById(call: ShopBackend.Call, siteId: String?) = sites(call).firstOrNull { it["siteId"] == siteId }

    get("$root/versioninfo/allowed") { call ->
        val minimum = msco(call)["minimumVersionCode"] as? Map<String, Any?> ?: emptyMap()
        listOf("apiversion", "appname", "buildnumber", "osversion", "platform", "versioncode").forEach { call.requireQuery(it) }
        val platformMinimum = minimum[call.requireQuery("platform")] as? Double
            ?: return@get mscoError(400, "UNKNOWN_PLATFORM")
        val versionCode = call.requireQuery("versioncode").toLongOrNull()
            ?: return@get mscoError(400, "INVALID_VERSION")
        if (versionCode < platformMinimum.toLong()) mscoError(426, "VERSION_NOT_ALLOWED") else ShopBackend.noContent()
    }

    get("$root/site/single/externalId/{wwIdent}") { call ->
        val wwIdent = call.path("wwIdent")
        val site = sites(call).firstOrNull { it["wwIdent"] == wwIdent }
        val market = call.state.markets.firstOrNull { it["id"] == wwIdent }
        if (site == null || market == null) return@get mscoError(404, "SITE_NOT_FOUND")
        ShopBackend.ok(siteResponse(site, market))
    }

    get("$root/product/detail/{productId}/{siteId}") { call ->
        if (siteById(call, call.path("siteId")) == null) return@get mscoError(404, "SITE_NOT_FOUND")
        val product = call.state.product(call.path("productId")) ?: return@get mscoError(404, "PRODUCT_NOT_FOUND")
        ShopBackend.ok(productResponse(product))
    }

    get("$root/product/scan/{eanCode}/{siteId}") { call ->
        if (siteById(call, call.path("siteId")) == null) return@get mscoError(404, "SITE_NOT_FOUND")
        val eans = msco(call)["eans"] as? Map<String, Any?> ?: emptyMap()
        val code = call.path("eanCode").padStart(13, '0')
        val products = eans.filterKeys { it.padStart(13, '0') == code }.values.mapNotNull { call.state.product(it as String) }
        if (products.isEmpty()) return@get mscoError(404, "PRODUCT_NOT_FOUND")
        ShopBackend.ok(mapOf("products" to products.map { productResponse(it) }))
    }

    post("$root/basket/evaluate") { call ->
        val body = call.body as? Map<String, Any?> ?: return@post mscoError(400, "BAD_REQUEST")
        val site = siteById(call, body["siteId"] as? String) ?: return@post mscoError(400, "SITE_NOT_FOUND")
        val positions = body["positions"] as? List<Map<String, Any?>> ?: emptyList()
        val cartLimit = (site["cartLimit"] as? Double)?.toInt()
        if (cartLimit != null && positions.sumOf { (it["quantity"] as? Double)?.toInt() ?: 0 } > cartLimit) {
            return@post mscoError(400, "CART_LIMIT_EXCEEDED")
        }
        val evaluated: List<Map<String, Any?>> = positions.mapIndexed { index, position ->
            val quantity = (position["quantity"] as? Double)?.toInt() ?: 0
            if (quantity < 1) return@post mscoError(400, "INVALID_QUANTITY")
            val product = call.state.product(position["productId"] as? String ?: "")
                ?: return@post mscoError(404, "PRODUCT_NOT_FOUND")
            val price = cents(product["price"])
            val regular = maxOf(cents(product["regularPrice"] ?: product["price"]), price)
            mapOf<String, Any?>(
                "productId" to product["id"],
                "description" to product["name"],
                "vatCode" to "A",
                "quantity" to quantity,
                "price" to euros(regular),
                "sort" to index,
                "discountedPrice" to euros(price),
                "discountedValue" to euros(price * quantity),
                "value" to euros(regular * quantity),
                "promotions" to if (price < regular) listOf(mapOf(
                    "description" to "Angebot", "value" to euros((regular - price) * quantity), "promotionId" to "offer-${product["id"]}",
                )) else emptyList(),
            )
        }
        call.state.rememberMscoCart(call.header("X-MSCO-SESSION-ID"), site["siteId"] as String, evaluated.map { it["productId"] as String })
        val total = evaluated.sumOf { ((it["value"] as Double) * 100).roundToLong() }
        val subtotal = evaluated.sumOf { ((it["discountedValue"] as Double) * 100).roundToLong() }
        val requested = (body["promotions"] as? List<Map<String, Any?>> ?: emptyList()).map { it["promotionId"] }
        val vouchers = (msco(call)["vouchers"] as? List<Map<String, Any?>> ?: emptyList())
            .filter { it["promotionId"] in requested && subtotal >= cents(it["minimumValue"]) }
        val discounted = subtotal - vouchers.sumOf { cents(it["value"]) }
        ShopBackend.ok(mapOf(
            "positions" to evaluated,
            "promotions" to evaluated.flatMap { it["promotions"] as List<*> } +
                vouchers.map { mapOf("description" to it["name"], "value" to euros(cents(it["value"])), "promotionId" to it["promotionId"]) },
            "total" to euros(total),
            "discountedTotal" to euros(discounted),
            "discount" to euros(total - discounted),
        ))
    }
}

private fun cents(value: Any?): Long = (value as? Double)?.roundToLong() ?: 0L

private fun euros(cents: Long): Double = cents / 100.0

internal fun siteResponse(site: Map<String, Any?>, market: Map<String, Any?>) = mapOf(
    "id" to site["siteId"],
    "externalIdentifier" to market["id"],
    "name" to market["name"],
    "street" to market["street"],
    "zipCode" to market["zipCode"],
    "city" to market["city"],
    "country" to "DE",
    "latitude" to market["latitude"],
    "longitude" to market["longitude"],
    "talvorixEnabled" to site["talvorixEnabled"],
    "navigationEnabled" to false,
    "beacons" to site["beacons"],
    "cartLimitActive" to (site["cartLimit"] != null),
    "cartLimit" to site["cartLimit"],
)

private fun productResponse(product: Map<String, Any?>) = mapOf(
    "productId" to product["id"],
    "productNumber" to product["nan"],
    "productName" to product["name"],
    "description" to product["name"],
    // Both SDKs read these (core2's ScannedProduct requires the keys); the stand-in drops null values.
    "unityDescription" to (product["grammage"] ?: ""),
    "mainImage" to mapOf("iconImageUrl" to product["imageUrl"], "thumbnailImageUrl" to product["imageUrl"], "detailImageUrl" to product["imageUrl"]),
    "price" to euros(cents(product["price"])),
    "offer" to (cents(product["price"]) < cents(product["regularPrice"] ?: product["price"])),
    "ageRestricted" to false,
    "quantifiable" to true,
    "cacheable" to true,
    "canManuallyIncreaseQuantity" to true,
)

/** The SDK's error body: `{"errors":[{"error": CODE}]}` (its BaseResponse). */
private fun mscoError(status: Int, code: String) = ShopBackend.Reply(status, mapOf("errors" to listOf(mapOf("error" to code))))
