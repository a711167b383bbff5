/*
 * Stand-in for the shop backend: the customer's e-receipts (eBons) and the eBon subscription
 * (remote.EbonRemoteSource).
 */
package backend

/*
 * The receipts come from the seed's "ebons" (receiptId, receiptTimestamp, receiptTotalPrice in
 * cents, marketId of the seed's markets, cancelled); deleted receipts are listed in the table
 * "deletedEbons", the subscription is the row of the table "ebonStatus" (none: the seed's
 * "ebonSubscribed").
 *
 * GET /api/zenbevio?page&objectsPerPage: one page of the receipts, newest first, with the status,
 *   `{"data":{"getZenbevio":{"items":[..],"pagination":{..}},"getEbonStatus":{"isSubscribed"}}}`.
 * DELETE /api/zenbevio: deletes all receipts; answers `{"data":{"getEbonStatus":{..}}}`.
 * GET /api/zenbevio/status: `{"data":{"getEbonStatus":{"isSubscribed"}}}`.
 * PUT /api/zenbevio/status `{isSubscribed, zenbevioDeleted}`: subscribes or unsubscribes (and
 *   deletes all receipts when zenbevioDeleted); answers `{"data":{"updateEbonStatus":{..}}}`.
 * GET /api/zenbevio/{receiptId}/document: the receipt's document; 404 for an unknown or deleted one.
 */
fun ShopBackend.zenbevioEndpoints() {
    get("/api/zenbevio") { call ->
        val perPage = call.requireQuery("objectsPerPage").toInt()
        val page = call.requireQuery("page").toInt()
        if (perPage < 1 || page < 1) throw ShopBackend.BackendError(400, "BAD_REQUEST", "page and objectsPerPage start at 1")
        val receipts = receipts(call).sortedByDescending { it["receiptTimestamp"].toString() }
        val pagination = mapOf(
            "objectsPerPage" to perPage,
            "currentPage" to page,
            "pageCount" to (receipts.size + perPage - 1) / perPage,
            "objectCount" to receipts.size,
        )
        val items = receipts.drop((page - 1) * perPage).take(perPage).map { receipt(call, it) }
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "getZenbevio" to mapOf("items" to items, "pagination" to pagination),
                    "getEbonStatus" to status(call),
                )
            )
        )
    }
    delete("/api/zenbevio") { call ->
        deleteAll(call)
        ShopBackend.ok(mapOf("data" to mapOf("getEbonStatus" to status(call))))
    }
    get("/api/zenbevio/status") { call ->
        ShopBackend.ok(mapOf("data" to mapOf("getEbonStatus" to status(call))))
    }
    put("/api/zenbevio/status") { call ->
        val body = call.body as? Map<*, *>
        val subscribed = body?.get("isSubscribed") as? Boolean
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "isSubscribed is missing")
        call.state.table("ebonStatus").apply { clear(); add(mutableMapOf("isSubscribed" to subscribed)) }
        if (body["zenbevioDeleted"] == true) deleteAll(call)
        ShopBackend.ok(mapOf("data" to mapOf("updateEbonStatus" to status(call))))
    }
    get("/api/zenbevio/{receiptId}/document") { call ->
        val id = call.path("receiptId")
        val found = receipts(call).firstOrNull { it["receiptId"] == id }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no eBon $id")
        ShopBackend.ok(receipt(call, found))
    }
}

@Suppress("UNCHECKED_CAST")
private fun receipts(call: ShopBackend.Call): List<Map<String, Any?>> {
    val deleted = call.state.table("deletedEbons").map { it["receiptId"] }.toSet()
    return (call.state.seed["ebons"] as? List<Map<String, Any?>> ?: emptyList()).filter { it["receiptId"] !in deleted }
}

private fun deleteAll(call: ShopBackend.Call) {
    val deleted = call.state.table("deletedEbons")
    receipts(call).forEach { deleted += mutableMapOf<String, Any?>("receiptId" to it["receiptId"]) }
}

private fun status(call: ShopBackend.Call): Map<String, Any?> =
    mapOf("isSubscribed" to (call.state.table("ebonStatus").firstOrNull()?.get("isSubscribed") ?: call.state.seed["ebonSubscribed"] == true))

private fun receipt(call: ShopBackend.Call, receipt: Map<String, Any?>): Map<String, Any?> {
    val market = call.state.markets.firstOrNull { it["id"] == receipt["marketId"] }
    return mapOf(
        "receiptId" to receipt["receiptId"],
        "receiptTimestamp" to receipt["receiptTimestamp"],
        "receiptTotalPrice" to receipt["receiptTotalPrice"],
        "cancelled" to (receipt["cancelled"] == true),
        "market" to market?.let {
            mapOf("wwIdent" to it["id"], "name" to it["name"], "street" to it["street"], "zipCode" to it["zipCode"], "city" to it["city"])
        },
    )
}
