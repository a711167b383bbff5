package injection

import app.res.KatanaApplication
import checkout.CheckoutSettings
import de.mineto.app.checkout.common.viewmodel.DeliveryCheckoutStateSharedViewModel
import de.mineto.app.checkout.delivery.viewmodel.DeliveryCheckoutViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import renderer.DeliveryCheckoutRenderer
import shipping.ShippingViewModel
import tracking.CheckoutTracker

/**
 * The delivery checkout in views' component (DeliveryCheckoutFragment), over the app's: its view
 * models (the shared checkout state, the session, the order modify state), renderer, settings and
 * tracker.
 */
object KatanaScopes {

    fun scope(): Component = Component(
        listOf(Module {
            viewModel { DeliveryCheckoutStateSharedViewModel(get(), get(), get(), get()) }
            viewModel { DeliveryCheckoutViewModel(get()) }
            viewModel { ShippingViewModel(get()) }
            factory { DeliveryCheckoutRenderer() }
            factory { CheckoutSettings() }
            factory { CheckoutTracker() }
        }),
        listOf(KatanaApplication.component())
    )
}
