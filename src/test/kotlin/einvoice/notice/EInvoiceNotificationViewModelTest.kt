/*
 * Checks when the e-invoice notice view model shows its notice, depending on the customer's type
 * and the e_invoice_info_enabled remote config value. viewModel() sets Firebase up and installs
 * the flag as a remote config default. It waits for that write before resolving the view model
 * from the full graph, so the view model reads the intended value. settle() drives the main looper
 * until the state equals the expected one or about two seconds pass. It returns whatever state it
 * finds, so a failed assertion shows the actual state.
 */
package einvoice.notice

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.customer.CustomerInfo
import app.di.allModules
import app.firebase.setUp
import com.google.firebase.Firebase
import de.mineto.app.data.address.model.Salutation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import einvoice.notice.EInvoiceNotificationViewModel.EInvoiceNotificationState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory

@RunWith(RobolectricTestRunner::class)
class EInvoiceNotificationViewModelTest {

    /**
     * The sixth argument is the customer type string, the only value the tests vary.
     */
    private fun customer(type: String) = CustomerInfo("1", "100", "kim@example.org", "Kim", "Berg", type, Salutation.NEUTRAL)

    private fun viewModel(invoiceInfoEnabled: Boolean): EInvoiceNotificationViewModel {
        // As MainActivity does before it resolves its view models.
        Firebase.setUp()
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("e_invoice_info_enabled" to invoiceInfoEnabled))
        // The main looper is drained until the defaults task reports complete, so the flag is in
        // place before the view model is resolved.
        while (!defaults.isComplete) shadowOf(Looper.getMainLooper()).idle()
        val key = Key.of(ViewModel::class.java, QualifierFactory.create(EInvoiceNotificationViewModel::class.java, null), null, null)
        return ComponentContext.resolve(allModules().context(), key, false, null).value as EInvoiceNotificationViewModel
    }

    private fun EInvoiceNotificationViewModel.settle(expected: EInvoiceNotificationState): EInvoiceNotificationState {
        // 200 tries 10 ms apart give about two seconds. Returning on the first match keeps passing
        // cases short.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state.value == expected) return expected
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun businessCustomerSeesTheNoticeUntilItIsHidden() {
        val viewModel = viewModel(invoiceInfoEnabled = true)
        viewModel.showEInvoiceInfo(customer("BUSINESS"))
        assertEquals(EInvoiceNotificationState.ShowEInvoiceInfoNotification, viewModel.settle(EInvoiceNotificationState.ShowEInvoiceInfoNotification))
        viewModel.hideEInvoiceInfo()
        assertEquals(EInvoiceNotificationState.HideEInvoiceInfoNotification, viewModel.settle(EInvoiceNotificationState.HideEInvoiceInfoNotification))
        // Once hidden, the stored preference keeps it hidden on the next check.
        viewModel.showEInvoiceInfo(customer("BUSINESS"))
        Thread.sleep(200)
        // settle targets ShowEInvoiceInfoNotification, so it waits its full time for the unwanted
        // state. The assertion passes only if the state is still Hide after that wait.
        assertEquals(EInvoiceNotificationState.HideEInvoiceInfoNotification, viewModel.settle(EInvoiceNotificationState.ShowEInvoiceInfoNotification))
    }

    @Test
    fun noNoticeForPrivateCustomersOrWithTheRemoteSwitchOff() {
        val privateCustomer = viewModel(invoiceInfoEnabled = true)
        privateCustomer.showEInvoiceInfo(customer("PERSONAL"))
        // Same pattern as above: settling toward Show while expecting Hide checks that the notice
        // does not appear within the wait.
        assertEquals(EInvoiceNotificationState.HideEInvoiceInfoNotification, privateCustomer.settle(EInvoiceNotificationState.ShowEInvoiceInfoNotification))
        val switchedOff = viewModel(invoiceInfoEnabled = false)
        switchedOff.showEInvoiceInfo(customer("BUSINESS"))
        assertEquals(EInvoiceNotificationState.HideEInvoiceInfoNotification, switchedOff.settle(EInvoiceNotificationState.ShowEInvoiceInfoNotification))
    }
}
