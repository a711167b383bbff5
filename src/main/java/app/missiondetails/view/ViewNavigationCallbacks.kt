package app.missiondetails.view

/**
 * Navigation callbacks: onView receives a URL; onNavigateBack takes nothing.
 */
class ViewNavigationCallbacks(
    val onView: (url: String) -> Unit,
    val onNavigateBack: () -> Unit
)
