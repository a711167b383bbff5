/*
 * Renders the checkout address section inside a Robolectric activity and checks the texts it
 * exposes through Compose semantics. The section gets an invoice-required state whose delivery
 * address is set and whose invoice address is null, with no-op click actions, wrapped in the app
 * theme. Once the main looper idles, texts collects every Text value from the unmerged semantics
 * tree. The test then looks for the street and house number joined as one string.
 */
package checkout.sections.address

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceRequiredWithSelectedDeliveryState
import app.checkout.model.CommonAddress
import checkout4.AddressSectionClickActions
import de.mineto.app.style.composable.theme.AppTheme
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The checkout's address section. */
@RunWith(RobolectricTestRunner::class)
class AddressSectionTest {

    /**
     * Walks the tree depth-first, listing a node's own texts before its children's; using unmerged
     * nodes keeps texts inside merged rows as separate entries.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun aMissingInvoiceAddressStillShowsTheSelectedDeliveryAddress() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, so views created while the activity starts resolve the
        // app's theme attributes.
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        val address = CommonAddress("Kim", "Berg", "Hafenstraße", "5", "50667", "Köln", null, "a-1", true)
        val view = ComposeView(activity).apply {
            setContent {
                AppTheme {
                    AddressSection(InvoiceRequiredWithSelectedDeliveryState(address, null), true, AddressSectionClickActions({}, {}, {}, {}, {}, {}))
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        // The cast takes the ComposeView's first child as the Compose root, which exposes the
        // semantics owner.
        val shown = texts((view.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // The collected list is the failure message, so a failed run shows what was rendered.
        assertTrue(shown.toString(), "Hafenstraße 5" in shown)
    }
}
