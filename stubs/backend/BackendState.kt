/*
 * Stand-in for the shop backend: its in-memory state. The catalog (markets, categories, products)
 * is read from the seed; what the app changes (basket, orders, addresses, coupons ...) lives in
 * named tables that the endpoints of each part create on first use.
 */
package backend

@Suppress("UNCHECKED_CAST")
class BackendState(val seed: Map<String, Any?>) {
    val markets: List<Map<String, Any?>> = seed["markets"] as? List<Map<String, Any?>> ?: emptyList()
    val categories: List<Map<String, Any?>> = seed["categories"] as? List<Map<String, Any?>> ?: emptyList()
    val products: List<Map<String, Any?>> = seed["products"] as? List<Map<String, Any?>> ?: emptyList()
    val baskets: List<Map<String, Any?>> = seed["baskets"] as? List<Map<String, Any?>> ?: emptyList()
    val consentTypes: List<Map<String, Any?>> = seed["consentTypes"] as? List<Map<String, Any?>> ?: emptyList()
    val offers: Map<String, Any?> = seed["offers"] as? Map<String, Any?> ?: emptyMap()

    private val tables = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    private var nextId = 1

    fun table(name: String): MutableList<MutableMap<String, Any?>> = tables.getOrPut(name) { mutableListOf() }

    /** A new id, unique within this backend: `prefix-1`, `prefix-2`, ... */
    fun newId(prefix: String): String = "$prefix-${nextId++}"

    fun product(id: String): Map<String, Any?>? = products.firstOrNull { it["id"] == id }
}
