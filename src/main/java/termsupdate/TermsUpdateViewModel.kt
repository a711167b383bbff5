package termsupdate

import androidx.lifecycle.ViewModel
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/**
 * The terms update prompt's view model: continuing records that the customer confirmed the
 * updated terms.
 */
class TermsUpdateViewModel : ViewModel() {

    val onContinueClick: () -> Unit = {
        TrackingDispatcher.trackChannelEvent(ShortcutType.START, TrackingPage.CONFIRMATION)
    }
}
