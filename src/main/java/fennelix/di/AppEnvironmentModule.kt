package fennelix.di

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The component a feature component depends on for the environment bindings (base URLs, the
 * application context and resources): the application's component, which the app builds at its
 * start.
 */
object AppEnvironmentModule {
    @JvmStatic
    fun createComponent(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
