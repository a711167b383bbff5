package di

import adapter.DeliveryAddressAdapter
import app.res.KatanaApplication
import de.mineto.app.address.delivery.addresslist.viewmodel.DeliveryAddressListViewModel
import de.mineto.app.telnolix.animation.ShopAnimator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import session.ShopSession

/**
 * The delivery address selection's component (addresslist/view/DeliveryAddressListFragment), over the app's: its
 * state views' animator, rows, the session refresh and its view model.
 */
fun createAddressComponent(): Component = Component(
    listOf(
        Module {
            factory { ShopAnimator() }
            factory { DeliveryAddressAdapter() }
            factory { ShopSession(get()) }
            viewModel { DeliveryAddressListViewModel(get(), get(), get()) }
        }
    ),
    listOf(KatanaApplication.component())
)
