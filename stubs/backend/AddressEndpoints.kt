/*
 * Stand-in for the shop backend: the customer's delivery and invoice addresses
 * (app.shop.address2.AddressRemoteSource).
 */
package backend

/*
 * The addresses live in the table "customerAddresses", copied from the seed's "customerAddresses" on
 * first use. An address (as the app reads it): id, version, addressType (DeliveryAddress|InvoiceAddress),
 * customerType, salutation, firstName, lastName, countryCode, street, houseNumber, zip, city, state, phone,
 * default, additionalAddressInfo, companyName, companyInfo1, commercialRegisterNumber, taxIdentificationNumber.
 * The customer has one invoice address: adding another replaces it. One delivery address is the default:
 * the first one added, or the one added or edited with default = true.
 *
 * GET /api/customer/addresses?addressType: `{"invoiceAddress", "deliveryAddresses"}`, only the type asked
 *   for (both without addressType); 400 for an unknown type.
 * GET /api/customer/addresses/{id}: the address; 404 when unknown.
 * POST /api/customer/addresses: adds the address of the body (201); 400 when a required field is blank.
 * PUT /api/customer/addresses/{id}: replaces the address's fields, version + 1; 404 when unknown, 400 as above.
 * GET /api/customer/address-suggestions?address=street,houseNumber,zip,city: the seed's "streetDirectory"
 *   entries of that zip code whose street is the one given up to case, spaces and "str." (all of the zip's
 *   streets when none is), with the house number given; empty for an unknown zip code.
 * GET /api/customer/countries: the seed's "countries".
 */
fun ShopBackend.addressEndpoints() {
    get("/api/customer/addresses") { call ->
        val type = call.query("addressType")
        if (type != null && type !in ADDRESS_TYPES) throw ShopBackend.BackendError(400, "BAD_REQUEST", "unknown addressType $type")
        val addresses = customerAddresses(call)
        ShopBackend.ok(
            mapOf(
                "invoiceAddress" to if (type == "DeliveryAddress") null else addresses.firstOrNull { it["addressType"] == "InvoiceAddress" },
                "deliveryAddresses" to if (type == "InvoiceAddress") null else addresses.filter { it["addressType"] == "DeliveryAddress" },
            )
        )
    }
    get("/api/customer/addresses/{id}") { call -> ShopBackend.ok(findAddress(call, call.path("id"))) }
    post("/api/customer/addresses") { call ->
        val fields = addressFields(call)
        val addresses = customerAddresses(call)
        if (fields["addressType"] == "InvoiceAddress") addresses.removeAll { it["addressType"] == "InvoiceAddress" }
        val address = mutableMapOf<String, Any?>("id" to call.state.newId("addr"), "version" to 1)
        address.putAll(fields)
        val isFirstDelivery = fields["addressType"] == "DeliveryAddress" && addresses.none { it["addressType"] == "DeliveryAddress" }
        address["default"] = fields["default"] == true || isFirstDelivery
        addresses.add(address)
        makeOnlyDefault(addresses, address)
        ShopBackend.created(address)
    }
    put("/api/customer/addresses/{id}") { call ->
        val address = findAddress(call, call.path("id"))
        val fields = addressFields(call)
        // An edit can't take away the default: another address becomes the default only by being marked.
        val wasDefault = address["default"] == true
        address.putAll(fields)
        address["default"] = wasDefault || fields["default"] == true
        address["version"] = (address["version"] as Number).toInt() + 1
        makeOnlyDefault(customerAddresses(call), address)
        ShopBackend.ok(address)
    }
    get("/api/customer/address-suggestions") { call ->
        val parts = call.requireQuery("address").split(",")
        if (parts.size != 4) throw ShopBackend.BackendError(400, "BAD_REQUEST", "address is street,houseNumber,zip,city")
        val (street, houseNumber, zip) = parts
        val sameZip = directory(call).filter { it["postcode"] == zip }
        val sameStreet = sameZip.filter { streetKey(it["street"].toString()) == streetKey(street) }
        val suggestions = sameStreet.ifEmpty { sameZip }.map { entry ->
            mapOf(
                "street" to entry["street"], "housenumber" to houseNumber, "city" to entry["city"],
                "postcode" to entry["postcode"], "state" to entry["state"], "country" to entry["country"],
            )
        }
        ShopBackend.ok(suggestions)
    }
    get("/api/customer/countries") { call -> ShopBackend.ok(call.state.seed["countries"] ?: emptyList<Any>()) }
}

private val ADDRESS_TYPES = setOf("DeliveryAddress", "InvoiceAddress")

private val REQUIRED_FIELDS = listOf("addressType", "customerType", "firstName", "lastName", "street", "houseNumber", "zip", "city")

/** The request body's fields under the names the addresses are answered with. */
private fun addressFields(call: ShopBackend.Call): Map<String, Any?> {
    val body = call.body as? Map<*, *> ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "no address in the body")
    val blank = REQUIRED_FIELDS.filter { body[it]?.toString().isNullOrBlank() }
    if (blank.isNotEmpty()) throw ShopBackend.BackendError(400, "BAD_REQUEST", "required fields are empty: ${blank.joinToString()}")
    if (body["addressType"] !in ADDRESS_TYPES) throw ShopBackend.BackendError(400, "BAD_REQUEST", "unknown addressType ${body["addressType"]}")
    val names = listOf(
        "addressType", "customerType", "salutation", "firstName", "lastName", "countryCode", "street", "houseNumber",
        "zip", "city", "state", "phone", "default", "additionalAddressInfo", "companyName", "companyInfo1", "taxIdentificationNumber",
    )
    return names.associateWith { body[it] } + ("commercialRegisterNumber" to body["commercialRegistrationNumber"])
}

private fun makeOnlyDefault(addresses: List<MutableMap<String, Any?>>, address: Map<String, Any?>) {
    if (address["addressType"] != "DeliveryAddress" || address["default"] != true) return
    addresses.filter { it !== address && it["addressType"] == "DeliveryAddress" }.forEach { it["default"] = false }
}

/** The customer's addresses, seeded on first use; the checkout's endpoints read them too. */
@Suppress("UNCHECKED_CAST")
internal fun customerAddresses(call: ShopBackend.Call): MutableList<MutableMap<String, Any?>> {
    val seeded = call.state.table("customerAddressesSeeded")
    val addresses = call.state.table("customerAddresses")
    if (seeded.isEmpty()) {
        (call.state.seed["customerAddresses"] as? List<Map<String, Any?>>)?.forEach { addresses.add(it.toMutableMap()) }
        seeded.add(mutableMapOf())
    }
    return addresses
}

private fun findAddress(call: ShopBackend.Call, id: String): MutableMap<String, Any?> =
    customerAddresses(call).firstOrNull { it["id"] == id } ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no address $id")

@Suppress("UNCHECKED_CAST")
private fun directory(call: ShopBackend.Call): List<Map<String, Any?>> =
    call.state.seed["streetDirectory"] as? List<Map<String, Any?>> ?: emptyList()

private fun streetKey(street: String) = street.lowercase().replace(" ", "").replace("straße", "str.").replace("strasse", "str.")
