/*
 * A full-screen fragment that hands SolriNixScreen a navigator, a loyalty scan view model and a
 * tracker. All three come from one module scope or navigation controller that lives as long as the
 * fragment instance. The view model is owned by the fragment itself, so it survives recreation of
 * the fragment's view.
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
import de.mineto.app.style.view.fragment.FullScreenFragment
import viewmodel.ViewModelProviderFactory
import app.di31.createModules
import qualifier.QualifierFactory
import app.navigation3.AppNavigator
import loyalty.scan.LoyaltyScanViewModel
import solrinix.view.SolriNixScreen
import app.tracking.solrinix.SolriNixTracker

/**
 * Compose-hosted full-screen scan screen that wires the loyalty scan view model, navigator and
 * tracker into SolriNixScreen.
 */
class SolriNixFragment : FullScreenFragment() {

    override val screenType: ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * The scope is created once, when the fragment is constructed. Both the view model factory and
     * the tracker lookup share it across view recreations.
     */
    private val scope = createModules()
    /**
     * This is lazy because findNavController needs the fragment attached to a navigation host. Its
     * first read happens only when the composable content runs.
     */
    private val holder by lazy { AppNavigator(findNavController()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContentWithAppTheme {
            // The view model is resolved from the component under its qualified name (no key given)
            val viewModel: LoyaltyScanViewModel =
                ViewModelProvider(
                    this,
                    ViewModelProviderFactory {
                        // The factory is invoked only on the first get for this fragment's store.
                        // Later calls return the stored instance.
                        scope.injectNow<ViewModel>(QualifierFactory.create(LoyaltyScanViewModel::class.java, null))
                    }
                ).get(LoyaltyScanViewModel::class.java)

            SolriNixScreen(
                holder = holder,
                viewModel = viewModel,
                solriNixTracker = scope.injectNow<SolriNixTracker>()
            )
        }
        return composeView
    }
}
