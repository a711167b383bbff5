package injection

import app.res.KatanaApplication
import binder.ShopPaymentViewBinder
import checkout.CheckoutSettings
import checkout.CheckoutViewModel
import de.mineto.app.checkout.payment.viewmodel.ShopPaymentViewModel
import dialog.DialogController
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * The payment selection in views' component (ShopPaymentFragment), over the app's: its view model, the checkout's
 * shared one, the view binder, the settings and the page's dialog controller.
 */
object CheckoutInjection {

    fun component(): Component = Component(
        listOf(Module {
            viewModel<ShopPaymentViewModel> { ShopPaymentViewModel(get(), get()) }
            viewModel<CheckoutViewModel> { CheckoutViewModel() }
            factory { ShopPaymentViewBinder() }
            factory { CheckoutSettings() }
            factory { DialogController() }
        }),
        listOf(KatanaApplication.component())
    )
}
