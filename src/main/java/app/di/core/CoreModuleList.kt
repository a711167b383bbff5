package app.di.core

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/**
 * The component a feature component depends on for the core bindings (dispatchers, tracking, the app's repositories): the application's
 * component, which the app builds at its start.
 */
object CoreModuleList {
    @JvmStatic
    fun createModule(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
}
