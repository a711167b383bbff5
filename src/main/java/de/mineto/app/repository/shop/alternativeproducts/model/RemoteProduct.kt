/*
 * Holds a product read through Moshi: id, productName, imageUrl and tagsWrapper must be non-null,
 * while depositLabel and hazardsAndWarnings may be null.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.checkout.model.RemoteTags

@JsonClass(generateAdapter = true)
data class RemoteProduct(
        val id: String,
        val productName: String,
        val imageUrl: String,
        val tagsWrapper: RemoteTags,
        val depositLabel: String?,
        val hazardsAndWarnings: RemoteHazardsAndWarnings?
)
