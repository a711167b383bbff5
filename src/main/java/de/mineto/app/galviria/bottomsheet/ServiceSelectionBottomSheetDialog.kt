/*
 * Shows a bottom sheet whose content is a themed Compose view for choosing a service, with three
 * click callbacks: open the primary search page, change the service type, and go back. The
 * navigator, the dependency scope tied to the fragment lifecycle, the injected view model and the
 * service type read from the fragment arguments are all created on first use. Only the change-type
 * callback branches, on the service type.
 */
package de.mineto.app.galviria.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.dialogs.DeliveryAreaDialog
import app.galviria.ui.ServiceSelectionBottomSheetDialogView
import app.navigation3.AppNavigator
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import loyalty.di.createModule
import app.placeholder.ServiceSelectionNavigation
import org.rewedigital.katana.Component
import serviceselection.ServiceSelectionViewModel

class ServiceSelectionBottomSheetDialog : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Lazy so that findNavController() runs only on first use, after the fragment is in its
     * navigation host.
     */
    private val router: AppNavigator by lazy {
        AppNavigator(findNavController())
    }

    private val scope: Component by lazy {
        createModule(lifecycle)
    }

    /**
     * Resolved from the lifecycle-bound scope on first access, which is the change-type
     * confirmation callback.
     */
    private val viewModel: ServiceSelectionViewModel by scope.inject()

    private val serviceType: Int by lazy { ServiceSelectionNavigation.serviceType(arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(
        context = requireContext()
    ).apply {
        setContentWithAppTheme {
            // The callbacks are passed by position: search page, change service type, back.
            ServiceSelectionBottomSheetDialogView(
                { router.searchPage.navigateToPrimary(true) },
                ::onChangeServiceTypeClick,
                router::navigateBack
            )
        }
    }

    /**
     * A positive service type shows the delivery area dialog, which can open the start page or
     * call changeServiceType(). Zero or negative, for example 0, opens the start page directly
     * with no dialog.
     */
    private fun onChangeServiceTypeClick() {
        when {
            serviceType > 0 ->
                DeliveryAreaDialog.showDeliveryAreaDialog(
                    requireContext(),
                    router.startPage::openPage,
                    { viewModel.changeServiceType() }
                )
            else -> router.startPage.openPage()
        }
    }
}
