/*
 * Holds a teaser's link, content, tracking value, image and availability; only the identifier may
 * be null.
 */
package app.teaser3

data class Teaser(
    val identifier: String?,
    val url: String,
    val content: String,
    val tracking: String,
    val availability: Availability,
    val imageUrl: String
) {

    enum class Availability {
        ALL,
        DELIVERY_ONLY,
        MLS_ONLY,
        PARCEL_ONLY,
        PICKUP_ONLY
    }
}
