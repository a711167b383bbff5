/*
 * Stand-in for the shop backend: the scan-and-go SDK's payment methods (its older payment REST
 * service under chronosear/rest/<api version>, called by the SDK's APICaller) and the payment
 * provider's form that a new method is registered with. The payment provider is a stand-in too: its
 * form answers unpaid, unless test code sets another answer (mscoPaymentProvider).
 */
package backend

/**
 * POST payment-methods/list {nativelySupportedPaymentTypes}: the user's registered methods
 *      (recurring) and an addable entry for each type the provider offers; pay at the cash register
 *      only when the request names it as natively supported.
 * POST payment-methods/add {id}: a registration of the addable method [id] with the provider: the
 *      provider's form to load (redirectUrl, on this backend) and the status URLs the form sends the
 *      user to (statusUrls); 404 for an unknown id, 502 while the provider fails.
 * GET  payment-provider/{registrationId}: the provider's form of a registration with its answer
 *      (UNPAID unless test code set another; a PAID one registers the method); 404 for an unknown
 *      registration.
 *
 * The table "mscoPaymentMethods" holds the registered methods, "mscoPaymentRegistrations" the
 * registrations, "mscoPaymentProvider" the provider's answer.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.mscoPaymentMethodEndpoints() {
    val root = "/chronosear/rest/{apiVersion}"
    val offered = linkedMapOf(
        "CCARD" to "Kreditkarte",
        "PAYPAL" to "PayPal",
        "SEPA" to "SEPA-Lastschrift",
        "PAY_AT_CASH_REGISTER" to "An der Kasse bezahlen",
    )

    post("$root/payment-methods/list") { call ->
        val native = (call.body as? Map<String, Any?>)?.get("nativelySupportedPaymentTypes") as? List<String> ?: emptyList()
        val registered = call.state.table("mscoPaymentMethods").map { method ->
            mapOf(
                "id" to method["id"], "type" to method["type"], "title" to method["title"],
                "recurring" to true, "addable" to false, "primary" to false,
            )
        }
        val addable = offered.filterKeys { it != "PAY_AT_CASH_REGISTER" || it in native }.map { (type, title) ->
            mapOf("id" to "add-$type", "type" to type, "title" to title, "recurring" to false, "addable" to true, "primary" to false)
        }
        ShopBackend.ok(mapOf("paymentMethods" to registered + addable))
    }

    post("$root/payment-methods/add") { call ->
        val id = (call.body as? Map<String, Any?>)?.get("id") as? String ?: return@post methodError(400, "BAD_REQUEST")
        val type = id.removePrefix("add-").takeIf { id.startsWith("add-") && it in offered }
            ?: return@post methodError(404, "PAYMENT_METHOD_NOT_FOUND")
        if (providerAnswer(call.state) == "FAILING") return@post methodError(502, "PAYMENT_PROVIDER_UNAVAILABLE")
        val registrationId = call.state.newId("registration")
        call.state.table("mscoPaymentRegistrations") += mutableMapOf<String, Any?>("registrationId" to registrationId, "type" to type)
        val form = "http://${call.header("host")}${call.path.substringBefore("/payment-methods/")}/payment-provider/$registrationId"
        ShopBackend.ok(
            mapOf(
                "redirectUrl" to form,
                "statusUrls" to mapOf("successUrl" to "$form/success", "cancelUrl" to "$form/cancel", "failureUrl" to "$form/failure"),
            )
        )
    }

    get("$root/payment-provider/{registrationId}") { call ->
        val registration = call.state.table("mscoPaymentRegistrations").firstOrNull { it["registrationId"] == call.path("registrationId") }
            ?: return@get methodError(404, "REGISTRATION_NOT_FOUND")
        val methods = call.state.table("mscoPaymentMethods")
        // A paid registration gives the user a recurring method of its type.
        if (providerAnswer(call.state) == "PAID" && methods.none { it["id"] == registration["registrationId"] }) {
            methods += mutableMapOf<String, Any?>("id" to registration["registrationId"], "type" to registration["type"], "title" to offered[registration["type"]])
        }
        ShopBackend.ok(
            mapOf(
                "registrationId" to registration["registrationId"],
                "type" to registration["type"],
                "title" to offered[registration["type"]],
                "answer" to providerAnswer(call.state),
            )
        )
    }
}

/**
 * The payment provider stand-in, for test code: how it answers from now on (UNPAID, PAID, or
 * FAILING: the provider is unreachable and refuses registrations).
 */
fun ShopBackend.mscoPaymentProvider(answer: String) {
    val provider = state.table("mscoPaymentProvider")
    provider.clear()
    provider += mutableMapOf<String, Any?>("answer" to answer)
}

private fun providerAnswer(state: BackendState): String =
    state.table("mscoPaymentProvider").firstOrNull()?.get("answer") as? String ?: "UNPAID"

/** The SDK's error body: `{"errors":[{"error": CODE}]}` (its BaseResponse). */
private fun methodError(status: Int, code: String) = ShopBackend.Reply(status, mapOf("errors" to listOf(mapOf("error" to code))))
