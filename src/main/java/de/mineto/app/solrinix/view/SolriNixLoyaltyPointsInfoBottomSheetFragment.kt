/*
 * A rounded bottom sheet dialog that renders LoyaltyPointsInfoBottomSheet in Compose under the app
 * theme. onCreateView builds a fresh module scope and a ComposeView. Inside that view's content it
 * obtains a LoyaltyScanViewModel owned by the hosting activity and a navigator over this sheet's
 * navigation controller.
 */
package de.mineto.app.solrinix.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import viewmodel.ViewModelProviderFactory
import app.di31.createModules
import qualifier.QualifierFactory
import app.navigation3.AppNavigator
import loyalty.scan.LoyaltyScanViewModel
import solrinix.view.LoyaltyPointsInfoBottomSheet

class SolriNixLoyaltyPointsInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new scope is built on every view creation. It is used only if the activity does not
        // yet hold a LoyaltyScanViewModel.
        val scope = createModules()

        val composeView = ComposeView(requireContext())
        composeView.setContentWithAppTheme {
            // Shared with the activity so the bottom sheet sees the same view model as the scan screen
            val viewModel: LoyaltyScanViewModel =
                ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // This factory runs only when the provider has no stored instance for the
                        // class. It resolves the view model by the qualifier built from the class
                        // with a null second argument, and get returns it as LoyaltyScanViewModel.
                        scope.injectNow<ViewModel>(QualifierFactory.create(LoyaltyScanViewModel::class.java, null))
                    }
                ).get(LoyaltyScanViewModel::class.java)

            // The navigator wraps this sheet's own navigation controller.
            LoyaltyPointsInfoBottomSheet(
                viewModel = viewModel,
                navigation = AppNavigator(findNavController())
            )
        }
        return composeView
    }
}
