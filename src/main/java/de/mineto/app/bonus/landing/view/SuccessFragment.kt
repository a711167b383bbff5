/*
 * Hosts a Compose success screen inside a full-screen fragment. onCreateView builds a ComposeView,
 * fetches the dependency component once per created view, and its content passes the fragment's
 * nav controller and a SuccessViewModel resolved through Katana to SuccessScreen.
 */
package de.mineto.app.bonus.landing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.DependencyGraphProvider
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import success.SuccessScreen
import viewmodel.SuccessViewModel

class SuccessFragment : FullScreenFragment() {
    /**
     * Chooses the FitsSystemWindowScreen variant of the base class's screen types.
     */
    override fun getScreenType(): FullScreenFragment.ScreenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Read once per created view, outside setContent, so every recomposition reuses this
            // same component.
            val component = DependencyGraphProvider.component()
            setContent {
                // Resolves the view model from the component on every composition
                SuccessScreen(
                    findNavController(),
                    ComponentContext.resolve(component.context(), Key.of(SuccessViewModel::class.java, null), false, null).value as SuccessViewModel
                )
            }
        }
    }
}
