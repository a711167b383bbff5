package app.citrus

/**
 * The sponsored-listing ad a product carries, as the impression tracking sends it.
 */
data class AdvertisementInfo(
    val advertisementId: String,
    val advertisementSource: String
)
