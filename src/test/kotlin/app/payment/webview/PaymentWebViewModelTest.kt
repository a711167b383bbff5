/*
 * Resolves PaymentWebViewModel from the app modules under Robolectric. It checks that an error
 * reported before the URL changes is still the state after the main looper has run.
 */
package app.payment.webview

import android.os.Looper
import androidx.lifecycle.ViewModel
import di.getAppModules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment page's state as its WebView reports errors and finished pages. */
@RunWith(RobolectricTestRunner::class)
class PaymentWebViewModelTest {

    @Test
    fun aPageThatFailedStaysAnErrorWhenItFinishes() {
        // injectNow resolves the ViewModel binding under the name viewModelName derives from the
        // class. The cast fails if another view model is bound there.
        val viewModel = getAppModules().injectNow<ViewModel>(viewModelName(PaymentWebViewModel::class.java, null)) as PaymentWebViewModel
        viewModel.reportError()
        viewModel.onUrlChanged("https://pay.example/checkout")
        // Runs all work posted to the main looper, so any state update queued by onUrlChanged has
        // landed before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PaymentWebViewModel.ViewState.Error, viewModel.state.value)
    }
}
