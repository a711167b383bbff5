package di

import app.payment.webview.PaymentWebViewModel
import app.res.KatanaApplication
import app.webview.filter.ErrorFilter
import app.webview.filter.UrlAllowlist
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import redirect.FormEncoder

/**
 * The payment page's component (PaymentWebViewFragment), over the app's: the URL and error filters, the form encoder and
 * its view model (as the pending app/di25/AppModules declares them; the connectivity and the checkout's view model come
 * from the app's component).
 */
fun getAppModules(): Component = Component(
    listOf(
        Module {
            factory { UrlAllowlist() }
            factory { ErrorFilter() }
            factory { FormEncoder(get("IO_DISPATCHER")) }
            viewModel { PaymentWebViewModel(get(), get(), get(), get()) }
        }
    ),
    listOf(KatanaApplication.component())
)
