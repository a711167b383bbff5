package checkoutdi

import app.res.KatanaApplication
import checkout.CheckoutSettings
import checkoutitems.CheckoutItemAdapter
import de.mineto.app.checkout.pickup.viewmodel.ShopCheckoutViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import tracking.CheckoutTracker
import uihelpers.ViewStateSwitcher

/**
 * The pickup checkout's component (ShopCheckoutFragment), over the app's: its view model (over the
 * checkout's use cases, the basket and the shop state), the state views' switcher, its tracking, the
 * products' adapter and the checkout settings.
 */
fun getScope(): Component = Component(
    listOf(
        Module {
            viewModel { ShopCheckoutViewModel(get(), get(), get(), get(), get(), get(), get()) }
            factory { ViewStateSwitcher() }
            factory { CheckoutTracker() }
            factory { CheckoutItemAdapter() }
            factory { CheckoutSettings() }
        }
    ),
    listOf(KatanaApplication.component())
)
