package app.analytics

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the analytics bindings (trackers, tracking
 * consent): the application's component, which the app builds at its start.
 */
object AnalyticsModule {
    @JvmStatic
    fun createComponent(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
