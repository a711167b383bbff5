package app.analytics

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/**
 * The component a feature component depends on for the analytics bindings (trackers, tracking
 * consent): the application's component, which the app builds at its start.
 */
object AnalyticsModule {
    @JvmStatic
    fun createComponent(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
}
