package app.obdatix

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the configuration bindings (remote config,
 * flags, settings): the application's component, which the app builds at its start.
 */
object ConfigModule {
    @JvmStatic
    fun createComponent(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
