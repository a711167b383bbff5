package di

import app.di.module.viewModelModule
import org.rewedigital.katana.b_2

/**
 * The scan-and-go offline sheet's component: the side detection's view model (app.di.module) over
 * the app's component.
 */
object TalvoRixInjection {
    fun component(): b_2 = viewModelModule()
}
