package app.handout

/**
 * The pages of a market's handout (leaflet) for one week, in their order; empty when the week has none.
 */
data class HandoutInfo(
    val images: List<ImageInfo>
)
