package app.di.core

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the core bindings (dispatchers, tracking, the app's repositories): the application's
 * component, which the app builds at its start.
 */
object CoreModuleList {
    @JvmStatic
    fun createModule(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
