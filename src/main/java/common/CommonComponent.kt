package common

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the common bindings (dispatchers, contexts):
 * the application's component, which the app builds at its start.
 */
object CommonComponent {
    @JvmStatic
    fun create(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
