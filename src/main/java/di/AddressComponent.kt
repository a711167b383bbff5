package di

import address2.SalutationMapper
import android.content.res.Resources
import app.basket.tracking.InvoiceAddressTracking
import app.bootstrap.Bootstrap
import app.res.KatanaApplication
import invoiceaddress.InvoiceAddressViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * The invoice address form's component (InvoiceAddressFragment), over the app's: its state views, the salutation
 * labels, its tracking and its view model (as the pending di/modules/AppModules declares them; the use cases and the
 * checkout's view model come from the app's component). The form loads on each resume (startLoading).
 */
fun addressComponent(): Component = Component(
    listOf(
        Module {
            singleton { Bootstrap() }
            factory { SalutationMapper(get<Resources>("APP_RESOURCES")) }
            factory { InvoiceAddressTracking(get()) }
            viewModel {
                InvoiceAddressViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            }
        }
    ),
    listOf(KatanaApplication.component())
)
