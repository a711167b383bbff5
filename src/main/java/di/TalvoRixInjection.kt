package di

import app.di.module.viewModelModule
import org.rewedigital.katana.Component

/**
 * The scan-and-go offline sheet's component: the side detection's view model (app.di.module) over
 * the app's component.
 */
object TalvoRixInjection {
    fun component(): Component = viewModelModule()
}
