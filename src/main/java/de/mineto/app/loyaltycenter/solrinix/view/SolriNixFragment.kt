/*
 * Shows the SolriNix view when its feature toggle is on, and otherwise navigates to the loyalty
 * center fallback. The scope and the toggle are created while the fragment is constructed, so the
 * toggle is injected before onCreateView checks it. If the toggle is on, the fragment builds
 * themed Compose content with a fragment-scoped view model, the lazy navigator and injected
 * tracking. If it is off, the fragment returns no view.
 */
package de.mineto.app.loyaltycenter.solrinix.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment

import navigation.AppNavigator

import onescandi.solriNixComponent

import onescanfeature.SolriNixFeatureToggle

import onescanui.SolriNixView

import loyalty.scan.LoyaltyScanViewModel as SolriNixViewModel

import org.rewedigital.katana.androidx.viewmodel.viewModelNow
import org.rewedigital.katana.injectNow

/**
 * [FullScreenFragment] to display the 1Scan view
 * or navigate away if the feature is disabled
 */
internal class SolriNixFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * The scope is created in a property initializer, which means once per fragment instance,
     * unlike the other fragments that create theirs in onCreateView.
     */
    private val scope = solriNixComponent()

    private val featureEnabled: SolriNixFeatureToggle = scope.injectNow()
    /**
     * Lazy so that findNavController runs only on first use, either during composition or in the
     * fallback branch.
     */
    private val navigator by lazy { navigatorFor(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = when (featureEnabled.isEnabled()) {
        true -> ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                val model: SolriNixViewModel = scope.viewModelNow(this@SolriNixFragment)

                SolriNixView(
                    viewModel = model,
                    navigator = navigator,
                    solriNixTracking = scope.injectNow()
                )
            }
        }
        // The fallback navigation runs as a side effect, and the null result leaves this fragment
        // with no view of its own.
        false -> null.also { navigator.loyaltyCenter().openFallback() }
    }
}

/**
 * A file-private top-level helper, so it can only be called from code in this file.
 */
private fun navigatorFor(fragment: SolriNixFragment) =
    AppNavigator(fragment.findNavController())
