/*
 * Shows a bottom sheet whose body is a Compose view under the app theme. It renders
 * DeliveryInfoBottomSheetContent with the fragment's dismiss as its close action. Its presenter
 * comes from a scope built from the fragment arguments and is told of every resume.
 */
package de.mineto.app.timeslot.info.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import checkout.CheckoutHelper
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import deliveryinfo.buildModules
import deliveryinfo.DeliveryInfoBottomSheetContent

internal class DeliveryInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    private val scope by lazy { buildModules(arguments) }
    /**
     * First read in onResume, which is also when the lazy scope gets built.
     */
    private val presenter by lazy { scope.injectNow<CheckoutHelper>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContentWithAppTheme {
            DeliveryInfoBottomSheetContent(::dismiss)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
