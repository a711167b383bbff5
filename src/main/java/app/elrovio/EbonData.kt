package app.elrovio

/**
 * hasMoreItems tells whether zenbevio holds every receipt or only part of them.
 */
data class EbonData(
    val isSubscribedForEbon: Boolean,
    val zenbevio: List<Ebon>,
    val hasMoreItems: Boolean
)
