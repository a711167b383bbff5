/*
 * Stand-in for the shop backend: the customer's addresses as the checkout's address list reads them
 * (app.address.data.AddressApi) and deleting one (app.shop.address2.AddressRemoteSource.removeAddress).
 */
package backend

/*
 * Over the same table "customerAddresses" as AddressEndpoints.kt.
 * GET /api/addresses: `{"data": {"addresses": {"invoiceAddress", "deliveryAddresses"}}}`, all of the customer's
 *   addresses.
 * DELETE /api/customer/addresses/{id}: removes the address (204); 404 when unknown.
 */
fun ShopBackend.checkoutAddressEndpoints() {
    get("/api/addresses") { call ->
        val addresses = customerAddresses(call)
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "addresses" to mapOf(
                        "invoiceAddress" to addresses.firstOrNull { it["addressType"] == "InvoiceAddress" },
                        "deliveryAddresses" to addresses.filter { it["addressType"] == "DeliveryAddress" },
                    )
                )
            )
        )
    }
    delete("/api/customer/addresses/{id}") { call ->
        val id = call.path("id")
        if (!customerAddresses(call).removeIf { it["id"] == id }) throw ShopBackend.BackendError(404, "NOT_FOUND", "no address $id")
        ShopBackend.noContent()
    }
}
