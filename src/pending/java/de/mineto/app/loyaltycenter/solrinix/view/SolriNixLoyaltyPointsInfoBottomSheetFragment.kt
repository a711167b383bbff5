/*
 * Shows SolriNix loyalty points info in a bottom sheet dialog with rounded top corners. Each
 * onCreateView call creates a SolriNix scope and returns themed Compose content. That content
 * takes the activity-level SolriNixViewModel from the scope and passes it, with an AppNavigator
 * built on the sheet's own NavController, to SolriNixLoyaltyPointsInfoView.
 */
package de.mineto.app.loyaltycenter.solrinix.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment

import navigation.AppNavigator

import onescandi.solriNixComponent

import onescanui.SolriNixLoyaltyPointsInfoView

import onescanvm.SolriNixViewModel

import org.rewedigital.katana.androidx.viewmodel.activityViewModel

/**
 * [RoundedTopCornersBottomSheetDialogFragment] to display the one scan loyalty points info view.
 */
class SolriNixLoyaltyPointsInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The scope is created once per onCreateView, outside the composable, and is captured by
        // the content lambda.
        val parentScope = solriNixComponent()

        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // Activity-scoped, so the sheet gets the activity's SolriNixViewModel instance.
                // State survives the sheet being dismissed and reopened within the same activity.
                val viewModel =
                    parentScope.activityViewModel<SolriNixViewModel>(this@SolriNixLoyaltyPointsInfoBottomSheetFragment)

                // The AppNavigator is created from this sheet's NavController, so navigation
                // starts from the sheet's own place in the navigation graph.
                SolriNixLoyaltyPointsInfoView(
                    viewModel = viewModel,
                    navigator = AppNavigator(this@SolriNixLoyaltyPointsInfoBottomSheetFragment.findNavController())
                )
            }
        }
    }
}
