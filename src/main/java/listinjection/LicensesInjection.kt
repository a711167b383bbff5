/*
 * Builds the licence list's Katana component from one module holding the list binder and the view
 * model, with the application's component as its dependency. Named values the module does not bind
 * itself come from that dependency.
 */
package listinjection

import android.content.Context
import app.res.KatanaApplication
import de.mineto.app.settings.licenses.list.viewmodel.LicensesViewModel
import kotlinx.coroutines.CoroutineDispatcher
import licenselist.LicensesListBinder
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/** The licence list's component: its list binder and view model over the app's component. */
object LicensesInjection {

    fun createComponent(): Component = Component(
        listOf(
            Module {
                factory { LicensesListBinder() }
                // The view model gets the application context's resources and the IO dispatcher,
                // both looked up by name in the application's component.
                viewModel { LicensesViewModel(get<Context>("APPLICATION_CONTEXT").resources, get<CoroutineDispatcher>("IO_DISPATCHER")) }
            }
        ),
        listOf(KatanaApplication.component())
    )
}
