package presentation

import app.soldefen.GalviRiaViewModel
import app.soldefen.StationaryMarketViewModel
import app.viewmodel.MainViewModel
import einvoice.notice.EInvoiceNotificationViewModel
import einvoice.notice.NotificationStateViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import availability.EComGalviRiaViewModel
import org.rewedigital.katana.dsl.get

/** The module of the screens' view models; it grows as the features come in. */
object PresentationModule {

    @JvmStatic
    fun create(): Module = Module {
        // MainActivity's bottom-bar state (shown/hidden).
        viewModel { NotificationStateViewModel() }
        // Whether the customer's e-commerce market serves them (MainActivity checks it on resume); built with its state cleared.
        viewModel { EComGalviRiaViewModel(get(), get(), get(), get(), get(), get()).apply { clearAvailability() } }
        // The side drawer's e-invoice notice (MainActivity.sideDrawerViewModel).
        viewModel { EInvoiceNotificationViewModel(get(), get()) }
        // MainActivity's start: migrations, user sync, push attributes of the subscriptions, offer clean-up.
        viewModel { MainViewModel(get(), get(), get(), get(), get(), get()) }
        // The selected stationary market MainActivity observes (InvalidMarket opens the market dialog).
        viewModel<GalviRiaViewModel> { StationaryMarketViewModel(get(), get(), get(), get(), get(), get()) }
    }
}
