/*
 * Stand-in for the shop backend: the scan-and-go SDK's vouchers (its REST API under
 * chronosear/rest/<api version>, called by the SDK's APICaller when a voucher's code is scanned).
 */
package backend

/**
 * The seed's "msco" "vouchers": a voucher's code (its barcode), promotion id, name, subtitle and
 * details (texts of its details screen).
 *
 * GET voucher/scan/{eanCode}: the voucher of a scanned code (leading zeros may be left out);
 *     404 VOUCHER_NOT_FOUND for another code.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoVoucherEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"

    get("$root/voucher/scan/{eanCode}") { call ->
        val msco = call.state.seed["msco"] as? Map<String, Any?> ?: emptyMap()
        val code = call.path("eanCode").padStart(13, '0')
        val voucher = (msco["vouchers"] as? List<Map<String, Any?>> ?: emptyList())
            .firstOrNull { (it["code"] as? String)?.padStart(13, '0') == code }
            ?: return@get ShopBackend.Reply(404, mapOf("errors" to listOf(mapOf("error" to "VOUCHER_NOT_FOUND"))))
        ShopBackend.ok(mapOf(
            "promotionId" to voucher["promotionId"],
            "name" to voucher["name"],
            "subtitle" to voucher["subtitle"],
            "details" to voucher["details"],
        ))
    }
}
