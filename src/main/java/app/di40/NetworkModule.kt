package app.di40

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the network bindings (API services, connectivity, sessions): the application's
 * component, which the app builds at its start.
 */
object NetworkModule {
    @JvmStatic
    fun createModule(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
