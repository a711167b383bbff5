package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

/**
 * The customer's favourites lists; required, as its adapter reads it.
 */
@JsonClass(generateAdapter = true)
data class RemoteFavoriteProducts(
    val favorites: List<RemoteFavoriteProduct>
)
