package app.filters

/**
 * listingId may be null, and lookups by a null listingId match only such products.
 */
data class MyProductMetaData(
	val articleId: String,
	/** The [itemId] is the identifier of the product within a favorites list. **/
	val itemId: FavoriteItemId,
	val categoryId: String,
	val listingId: String?,
	val productId: String,
	val orderLimit: Int?
)
