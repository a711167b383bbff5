package di

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import viewmodel.SuccessViewModel

/** The bonus landing's success screen's component: its view model over the app's component. */
object DependencyGraphProvider {
    fun component(): Component =
        Component(listOf(Module { factory { SuccessViewModel() } }), listOf(KatanaApplication.component()))
}
