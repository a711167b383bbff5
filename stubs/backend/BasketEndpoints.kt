/*
 * Stand-in for the shop backend: the basket (app.basket.remote.BasketApi).
 */
package backend

/**
 * Baskets live in the table "baskets" (seeded from the seed's "baskets"): id, version, the
 * market's wwIdent/zipCode, serviceType, minimumOrderAmount and items (productId, quantity).
 * A product's listing is "l-" + its id. Every answer is `{"data":{"basket": basket}}`, with line
 * items and summary computed from the items and the catalog's prices (cents).
 *
 * POST /api/baskets: the current basket (the first one), or a new empty one at the first market.
 * POST /api/baskets/{basketId}/listings/{listingId} {version, quantity}: sets the quantity; an
 * outdated version is a 409, an unknown listing a 404. DELETE of the same path removes the listing.
 * POST /api/baskets/merge {serviceSelection:{serviceType}}: switches the current basket's service.
 * A product whose "markets" (optional) leave out the basket's market is no longer available there:
 * its line item carries the change "changes.type.availability.in.region" and adds nothing to the
 * summary.
 * A product's "deposit" (cents, optional) is charged per piece (summary.fees.refund); the service
 * fee is the fee (seed "timeSlots".fees) of the time slot the caller (bearer of the Authorization
 * header, none: "anonymous") reserved for the basket's market and service, none while no slot is
 * reserved. The total is articles + deposit + service fee.
 * POST /api/baskets/{basketId}/substitutes {orderId, timeslotFrom, timeslotTo}: the line items that
 * can't be served (their products are no longer available at the basket's market), each with the
 * products of its category that the market lists as suggestions.
 */
fun ShopBackend.basketEndpoints() {
    state.baskets.forEach { seeded ->
        state.table("baskets") += seeded.toMutableMap().apply {
            @Suppress("UNCHECKED_CAST")
            this["items"] = (seeded["items"] as? List<Map<String, Any?>>).orEmpty().map { it.toMutableMap() }.toMutableList()
        }
    }
    post("/api/baskets") { call -> ShopBackend.ok(answer(call, current(call.state))) }
    post("/api/baskets/merge") { call ->
        val basket = current(call.state)
        val serviceType = ((call.body as? Map<*, *>)?.get("serviceSelection") as? Map<*, *>)?.get("serviceType") as? String
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "serviceSelection.serviceType is missing")
        basket["serviceType"] = serviceType
        basket["version"] = version(basket) + 1
        ShopBackend.ok(answer(call, basket))
    }
    post("/api/baskets/{basketId}/listings/{listingId}") { call ->
        val basket = basket(call)
        val body = call.body as? Map<*, *> ?: emptyMap<String, Any?>()
        val quantity = (body["quantity"] as? Number)?.toInt()
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "quantity is missing")
        if ((body["version"] as? Number)?.toInt() != version(basket)) {
            throw ShopBackend.BackendError(409, "CONFLICT", "basket version ${version(basket)} differs")
        }
        val productId = productOf(call.state, call.path("listingId"))
        val items = items(basket)
        items.removeAll { it["productId"] == productId }
        if (quantity > 0) items += mutableMapOf("productId" to productId, "quantity" to quantity)
        basket["version"] = version(basket) + 1
        ShopBackend.ok(answer(call, basket))
    }
    delete("/api/baskets/{basketId}/listings/{listingId}") { call ->
        val basket = basket(call)
        val productId = productOf(call.state, call.path("listingId"))
        items(basket).removeAll { it["productId"] == productId }
        basket["version"] = version(basket) + 1
        ShopBackend.ok(answer(call, basket))
    }
    post("/api/baskets/{basketId}/substitutes") { call ->
        val basket = basket(call)
        val lineItems = items(basket).map { call.state.product(it["productId"] as String)!! to (it["quantity"] as Number).toInt() }
            .filter { (product, _) -> !listedAt(product, basket) }
            .map { (product, quantity) ->
                val suggestions = call.state.products.filter {
                    it["id"] != product["id"] && it["categoryId"] == product["categoryId"] && listedAt(it, basket)
                }
                mapOf(
                    "productId" to product["id"],
                    "requestedQuantity" to quantity,
                    "availableQuantity" to 0,
                    "originalUnavailableProduct" to remoteProduct(product),
                    "suggestions" to suggestions.map { mapOf("availableQuantity" to 99, "productInformation" to remoteProduct(it)) },
                )
            }
        ShopBackend.ok(mapOf("basketSubstitutes" to mapOf("lineItems" to lineItems)))
    }
}

private fun current(state: BackendState): MutableMap<String, Any?> =
    state.table("baskets").firstOrNull() ?: run {
        val market = state.markets.first()
        @Suppress("UNCHECKED_CAST")
        mutableMapOf<String, Any?>(
            "id" to state.newId("basket"),
            "version" to 1,
            "wwIdent" to market["id"],
            "zipCode" to market["zipCode"],
            "serviceType" to (market["services"] as List<String>).first(),
            "minimumOrderAmount" to 0,
            "items" to mutableListOf<MutableMap<String, Any?>>(),
        ).also { state.table("baskets") += it }
    }

private fun basket(call: ShopBackend.Call) = call.state.table("baskets").firstOrNull { it["id"] == call.path("basketId") }
    ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no basket ${call.path("basketId")}")

private fun version(basket: Map<String, Any?>) = (basket["version"] as Number).toInt()

@Suppress("UNCHECKED_CAST")
private fun items(basket: MutableMap<String, Any?>) = basket["items"] as MutableList<MutableMap<String, Any?>>

private fun productOf(state: BackendState, listingId: String): String =
    listingId.removePrefix("l-").takeIf { listingId.startsWith("l-") && state.product(it) != null }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no listing $listingId")

/** Whether the basket's market lists the product: every market, unless its "markets" say which. */
@Suppress("UNCHECKED_CAST")
private fun listedAt(product: Map<String, Any?>, basket: Map<String, Any?>) =
    (product["markets"] as? List<String>)?.contains(basket["wwIdent"]) ?: true

/** A catalog product as the gateway's product (RemoteProduct), at its current price. */
private fun remoteProduct(product: Map<String, Any?>) = mapOf(
    "productId" to product["id"],
    "title" to product["name"],
    "imageURL" to product["imageUrl"],
    "attributes" to mapOf("isBulkyGood" to false, "isBiocide" to false),
    "orderLimit" to 99,
    "categories" to listOf(product["categoryId"]),
    "detailsViewRequired" to false,
    "articleId" to product["articleId"],
    "listing" to mapOf("listingId" to "l-${product["id"]}", "listingVersion" to 1, "currentRetailPrice" to product["price"]),
)

private fun answer(call: ShopBackend.Call, basket: MutableMap<String, Any?>): Map<String, Any?> {
    val state = call.state
    val lineItems = items(basket).map { item ->
        val product = state.product(item["productId"] as String)!!
        val price = (product["price"] as Number).toInt()
        val quantity = (item["quantity"] as Number).toInt()
        val available = listedAt(product, basket)
        mapOf(
            "quantity" to quantity,
            "changes" to if (available) emptyList() else listOf(
                mapOf("id" to "changes.type.availability.in.region", "message" to "${product["name"]} ist in dieser Region nicht mehr erhältlich."),
            ),
            "price" to price,
            "totalPrice" to price * quantity,
            "product" to mapOf(
                "productId" to product["id"],
                "nan" to product["nan"],
                "title" to product["name"],
                "imageURL" to product["imageUrl"],
                "attributes" to mapOf("isBulkyGood" to false, "isBiocide" to false),
                "orderLimit" to 99,
                "categories" to listOf(product["categoryId"]),
                "detailsViewRequired" to false,
                "articleId" to product["articleId"],
                "listing" to mapOf("listingId" to "l-${product["id"]}", "listingVersion" to 1, "currentRetailPrice" to price),
            ),
        )
    }
    val served = lineItems.filter { (it["changes"] as List<*>).isEmpty() }
    val articlePrice = served.sumOf { it["totalPrice"] as Int }
    val deposit = items(basket).map { state.product(it["productId"] as String)!! to (it["quantity"] as Number).toInt() }
        .filter { (product, _) -> listedAt(product, basket) }
        .sumOf { (product, quantity) -> ((product["deposit"] as? Number)?.toInt() ?: 0) * quantity }
    val owner = call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() } ?: "anonymous"
    val serviceFee = state.table("timeSlotReservations")
        .firstOrNull { it["owner"] == owner && it["marketId"] == basket["wwIdent"] && it["serviceType"] == basket["serviceType"] }
        ?.let { ((state.seed["timeSlots"] as? Map<*, *>)?.get("fees") as? Map<*, *>)?.get(basket["serviceType"]) as? Number }
        ?.toInt()
    return mapOf("data" to mapOf("basket" to mapOf(
        "id" to basket["id"],
        "version" to version(basket),
        "serviceSelection" to mapOf("wwIdent" to basket["wwIdent"], "serviceType" to basket["serviceType"], "zipCode" to basket["zipCode"]),
        "serviceConfiguration" to mapOf("minimumOrderAmount" to (basket["minimumOrderAmount"] as Number).toInt()),
        "staggerings" to emptyMap<String, Any?>(),
        "lineItems" to lineItems,
        "summary" to mapOf(
            "articleCount" to served.sumOf { it["quantity"] as Int },
            "articlePrice" to articlePrice,
            "fees" to mapOf("refund" to deposit, "serviceFee" to serviceFee),
            "totalPriceExclServiceFee" to articlePrice + deposit,
            "totalPrice" to articlePrice + deposit + (serviceFee ?: 0),
            "reservationTotal" to articlePrice + deposit + (serviceFee ?: 0),
        ),
    )))
}
