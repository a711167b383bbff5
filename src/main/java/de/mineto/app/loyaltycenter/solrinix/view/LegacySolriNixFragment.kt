/*
 * Shows the legacy SolriNix view as Compose content inside a fragment that fits system windows.
 * Each onCreateView call creates a SolriNix scope, takes the scan view model from it and passes
 * that view model to LegacySolriNixView. The view also gets an injected feature object and the
 * fragment's raw NavController.
 */
package de.mineto.app.loyaltycenter.solrinix.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import de.mineto.app.style.view.fragment.FullScreenFragment

import onescandi.solriNixComponent

import onescanui.LegacySolriNixView

import loyalty.scan.LoyaltyScanViewModel as LegacySolriNixViewModel

import org.rewedigital.katana.androidx.viewmodel.viewModelNow
import org.rewedigital.katana.injectNow

/**
 * Fragment that returns the legacy SolriNix view.
 */
internal class LegacySolriNixFragment : FullScreenFragment() {

    /**
     * Uses FitsSystemWindowScreen, not the Fullscreen type that the other SolriNix fragment
     * returns, so the content is laid out within the system bars.
     */
    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        val scope = solriNixComponent()

        // Plain setContent, so unlike the other SolriNix screens this one is not wrapped in the app
        // theme.
        setContent {

            // The view model is fragment-scoped, so it belongs to this fragment and is not the
            // activity-level instance that the info bottom sheet uses.
            val viewModel: LegacySolriNixViewModel = scope.viewModelNow(this@LegacySolriNixFragment)

            // The view receives the NavController directly rather than wrapped in AppNavigator.
            LegacySolriNixView(
                viewModel = viewModel,
                solriNixFeature = scope.injectNow(),
                navigator = this@LegacySolriNixFragment.findNavController()
            )
        }
    }
}
