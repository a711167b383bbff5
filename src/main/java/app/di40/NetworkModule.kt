package app.di40

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/**
 * The component a feature component depends on for the network bindings (API services, connectivity, sessions): the application's
 * component, which the app builds at its start.
 */
object NetworkModule {
    @JvmStatic
    fun createModule(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
}
