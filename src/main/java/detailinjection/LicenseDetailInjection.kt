package detailinjection

import de.mineto.app.repository.appsettings.model.License
import detailview.LicenseDetailViewBinder
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/** The licence detail's component: the shown licence and its view binder. */
object LicenseDetailInjection {

    fun createComponent(license: License): Component = Component(
        listOf(
            Module {
                factory { license }
                factory { LicenseDetailViewBinder() }
            }
        )
    )
}
