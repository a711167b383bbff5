package app.landing

/**
 * Groups the landing screen's callbacks so they can be passed around as a single value.
 */
data class LandingActions(
    val onPageSelected: (Int) -> Unit,
    val onQuadeTiaClick: () -> Unit,
    val onHyperlinkClick: (String?, String) -> Unit,
    val onNavigationBackClick: () -> Unit
)
