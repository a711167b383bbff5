/*
 * Pairs a product identifier with its advertisement information as one immutable value.
 */
package app.citrus

data class CitrusProductInfo(
    val productId: String,
    val advertisementInfo: AdvertisementInfo
)
