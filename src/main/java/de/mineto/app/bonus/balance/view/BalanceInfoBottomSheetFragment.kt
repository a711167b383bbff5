/*
 * Shows balance information in a rounded-top bottom sheet, drawing balanceInfoBottomSheetScreen
 * inside the app theme. Each onCreateView builds a fresh StorageModule scope. The composed content
 * then takes an activity-scoped BalanceInfoViewModel, a navigator, the tracker and the environment
 * URLs from that scope.
 */
package de.mineto.app.bonus.balance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import environment.EnvironmentUrls
import app.history.BalanceInfoViewModel
import app.di38.StorageModule
import app.navigation3.AppNavigator
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.injectNow
import cysafen.BonusTracker
import balance.view.balanceInfoBottomSheetScreen

class BalanceInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Local to this call, so a recreated view gets a new scope instead of reusing one held by
        // the fragment.
        val scope = StorageModule.createModule()
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // Resolved against the fragment's activity, so the sheet reads the same view model
                // instance as other screens of that activity.
                val sharedViewModel: BalanceInfoViewModel =
                    scope.activityViewModelNow<BalanceInfoViewModel>(this@BalanceInfoBottomSheetFragment)
                // Created inside the content lambda, where the fragment's view already exists, so
                // findNavController can reach the navigation host.
                val navigation = AppNavigator(findNavController())
                val bonusTracker = scope.injectNow<BonusTracker>()
                val environmentUrls = scope.injectNow<EnvironmentUrls>()
                balanceInfoBottomSheetScreen(
                    viewModel = sharedViewModel,
                    navigation = navigation,
                    tracking = bonusTracker,
                    environmentUrls = environmentUrls
                )
            }
        }
    }
}
