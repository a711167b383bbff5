package app.di19

import adapter.ReducerStore
import app.bootstrap.Bootstrap
import app.res.KatanaApplication
import checkout2.CheckoutShippingTracker
import de.mineto.app.address.delivery.list.viewmodel.DeliveryAddressListViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton

/**
 * The delivery address list's component (list/view/DeliveryAddressListFragment), a new one on each read, over the
 * app's: its state views, rows, tracking and view model (the repository and the order modify checks come from the
 * app's component).
 */
object DiModules {

    val appModule: Component
        get() = Component(
            listOf(
                Module {
                    singleton { Bootstrap() }
                    factory { ReducerStore() }
                    factory { CheckoutShippingTracker(get()) }
                    viewModel { DeliveryAddressListViewModel(get(), get(), get()) }
                }
            ),
            listOf(KatanaApplication.component())
        )
}
