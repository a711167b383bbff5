/*
 * Stand-in for the shop backend: reordering a past order's articles (app.checkout.remote.CheckoutReorderApi, the
 * order details screen's reorder button).
 */
package backend

/**
 * POST /api/v3/checkout/reorder-basket {orderId, marketId, zipCode, serviceTypes, clientInfo}: puts the order's line
 * items into the current basket (the first of the table "baskets", adding to the quantities it holds) at the given
 * market and service; 404 for an unknown order, 400 without a market or service.
 */
fun ShopBackend.orderDetailEndpoints() {
    post("/api/v3/checkout/reorder-basket") { call ->
        val body = call.body as? Map<*, *> ?: emptyMap<String, Any?>()
        val orderId = body["orderId"] as? String
        val marketId = body["marketId"] as? String ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "marketId is missing")
        val serviceType = body["serviceTypes"] as? String ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "serviceTypes is missing")
        @Suppress("UNCHECKED_CAST")
        val order = (call.state.table("orders") + (call.state.seed["orders"] as? List<Map<String, Any?>>).orEmpty())
            .firstOrNull { it["orderId"] == orderId } ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no order $orderId")
        val basket = call.state.table("baskets").firstOrNull()
            ?: mutableMapOf<String, Any?>("id" to call.state.newId("basket"), "version" to 0, "minimumOrderAmount" to 0, "items" to mutableListOf<MutableMap<String, Any?>>())
                .also { call.state.table("baskets") += it }
        @Suppress("UNCHECKED_CAST")
        val items = basket["items"] as MutableList<MutableMap<String, Any?>>
        @Suppress("UNCHECKED_CAST")
        (order["lineItems"] as? List<Map<String, Any?>>).orEmpty().forEach { line ->
            val held = items.firstOrNull { it["productId"] == line["productId"] }
            val quantity = (line["quantity"] as Number).toInt()
            if (held != null) held["quantity"] = (held["quantity"] as Number).toInt() + quantity
            else items += mutableMapOf("productId" to line["productId"], "quantity" to quantity)
        }
        basket["wwIdent"] = marketId
        basket["zipCode"] = body["zipCode"] ?: basket["zipCode"]
        basket["serviceType"] = serviceType
        basket["version"] = (basket["version"] as Number).toInt() + 1
        ShopBackend.ok(emptyMap<String, Any?>())
    }
}
