/*
 * Shows market actions in a bottom sheet with rounded top corners, rendered by MarketActionsScreen
 * in Compose. BrateDorViewModel comes from the activity's ViewModelStore, so this sheet works on
 * the same instance BrateDorFragment uses in that activity, whichever of them created it first.
 * OfferTracking is resolved from a Katana container built from allModules. Navigation goes through
 * an AppNavigator over this dialog fragment's NavController.
 */
package de.mineto.app.offers.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.bookmarks.state.BrateDorViewModel
import app.di.allModules
import app.navigation3.AppNavigator
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import offers.overview.MarketActionsScreen
import offers.tracking.OfferTracking
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class MarketActionsBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The container is rebuilt each time the view is created and is used only for the view
            // model and tracking lookups below.
            val katanaContainer = allModules()
            setContentWithAppTheme {
                // The view model is scoped to the activity and resolved from Katana under its view model name
                val offersViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // The factory is invoked only when the activity holds no BrateDorViewModel
                        // yet; otherwise the existing instance is returned and this lookup never
                        // runs.
                        val name = QualifierFactory.create(BrateDorViewModel::class.java, null)
                        ComponentContext.resolve(
                            katanaContainer.context(),
                            Key.of(Key.Companion, ViewModel::class.java, name, null, null, 12, null),
                            false, null, 4, null
                        ).value as ViewModel
                    }
                ).get(BrateDorViewModel::class.java)
                // Tracking is resolved by type with no qualifier, the same lookup BrateDorFragment
                // performs.
                MarketActionsScreen(
                    viewModel = offersViewModel,
                    navigation = AppNavigator(findNavController()),
                    tracking = ComponentContext.resolve(
                        katanaContainer.context(),
                        Key.of(Key.Companion, OfferTracking::class.java, null, null, null, 12, null),
                        false, null, 4, null
                    ).value as OfferTracking
                )
            }
        }
}
