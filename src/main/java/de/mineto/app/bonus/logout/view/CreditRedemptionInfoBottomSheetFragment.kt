/*
 * Shows the credit redemption info bottom sheet as Compose content inside a rounded-top bottom
 * sheet dialog fragment. Each onCreateView call builds a ComposeView and a DI component, then
 * gives the screen the lazily built navigator and a tracker resolved from that component.
 */
package de.mineto.app.bonus.logout.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.navigation3.AppNavigator
import bonus.logout.CreditRedemptionInfoBottomSheetScreen
import bonus.optout.BonusOptOutTracker
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.di38.StorageModule
import org.rewedigital.katana.injectNow

class CreditRedemptionInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * This is lazy so that findNavController runs only on first use inside the composition, after
     * the fragment is attached to its navigation host.
     */
    val navigator: AppNavigator by lazy { AppNavigator(this.findNavController()) }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val ComposeView = ComposeView(context)
        // A new component is created on each onCreateView call, and the screen's tracker is
        // resolved from it.
        val component = StorageModule.createModule()
        ComposeView.setContentWithAppTheme {
            CreditRedemptionInfoBottomSheetScreen(
                navigation = navigator,
                // Resolve the tracker from the DI component
                tracking = component.injectNow<BonusOptOutTracker>()
            )
        }
        return ComposeView
    }

}
