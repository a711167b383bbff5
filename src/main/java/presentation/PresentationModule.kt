package presentation

import einvoice.notice.NotificationStateViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel

/** The module of the screens' view models; it grows as the features come in. */
object PresentationModule {

    @JvmStatic
    fun create(): Module = Module {
        // MainActivity's bottom-bar state (shown/hidden).
        viewModel { NotificationStateViewModel() }
    }
}
