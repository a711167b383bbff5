/*
 * Stand-in for the shop backend: the recalls of offered products (lantedex.remote.LanteDexApi).
 */
package backend

/**
 * The seed's "recalls": each names a recalled product ("productId"), its best-before dates (optional),
 * the reason and the link to the recall notice.
 *
 * GET /api/v3/solrelix: every recall, with the recalled product's name from the products
 * (RemoteLanteDex list); a recall of an unknown product is left out.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.recallEndpoints() {
    get("/api/v3/solrelix") { call ->
        val recalls = (call.state.seed["recalls"] as? List<Map<String, Any?>>).orEmpty()
        ShopBackend.ok(
            recalls.mapNotNull { recall ->
                val product = call.state.product(recall["productId"] as String) ?: return@mapNotNull null
                mapOf(
                    "subjectBestBefore" to recall["bestBefore"],
                    "subjectProduct" to product["name"],
                    "subjectReason" to recall["reason"],
                    "recallUrl" to recall["url"],
                )
            }
        )
    }
}
