package app.di38

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the storage bindings (the local stores and preferences): the application's
 * component, which the app builds at its start.
 */
object StorageModule {
    @JvmStatic
    fun createModule(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
