/*
 * Each createComponent call builds a new component from webModule, over the application component.
 */
package injection

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import permission.PermissionHandler
import viewmodel.WebViewModel

/** The web page screen's component over the application component (connectivity, sign-on session). */
object WebInjection {

    fun createComponent(): Component = Component(listOf(webModule()), listOf(KatanaApplication.component()))

    private fun webModule() = Module {
        // Both arguments are resolved by type, from this module or the application component.
        viewModel<WebViewModel> { WebViewModel(get(), get()) }
        factory { PermissionHandler() }
    }
}
