package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

/**
 * A market's leaflet: its page images.
 */
@JsonClass(generateAdapter = true)
data class Handout(val images: List<Image>) {

    @JsonClass(generateAdapter = true)
    data class Image(val original: String, val thumbnail: String)
}
