package app.di38

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/**
 * The component a feature component depends on for the storage bindings (the local stores and preferences): the application's
 * component, which the app builds at its start.
 */
object StorageModule {
    @JvmStatic
    fun createModule(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
}
