/*
 * Stand-in for the shop backend: the legal texts of the bonus consents (app.bonus3.CalroTorApi).
 */
package backend

/**
 * GET /api/bonus/consent/{legalTextId}: the legal text the consent type names (seed
 * "consentLegalTexts": id and its content items), for a signed-in customer (no bearer: 401); an
 * unknown id answers 404.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.consentLegalTextEndpoints() {
    get("/api/bonus/consent/{legalTextId}") { call ->
        call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
            ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "not signed in")
        val id = call.path("legalTextId")
        val text = (call.state.seed["consentLegalTexts"] as? List<Map<String, Any?>>).orEmpty().firstOrNull { it["id"] == id }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no legal text $id")
        ShopBackend.ok(mapOf("data" to mapOf("consentLegalText" to mapOf("id" to id, "data" to text["data"]))))
    }
}
