package presentation

import org.rewedigital.katana.dsl.get
import einvoice.notice.EInvoiceNotificationViewModel
import einvoice.notice.NotificationStateViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel

/** The module of the screens' view models; it grows as the features come in. */
object PresentationModule {

    @JvmStatic
    fun create(): Module = Module {
        // MainActivity's bottom-bar state (shown/hidden).
        viewModel { NotificationStateViewModel() }
        // The side drawer's e-invoice notice (MainActivity.sideDrawerViewModel).
        viewModel { EInvoiceNotificationViewModel(get(), get()) }
    }
}
