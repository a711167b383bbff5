/*
 * Hosts the redeem-code Compose screen in a full-screen fragment that fits system windows. It
 * builds its dependency component when the view is created and gets the view model from the
 * fragment-scoped ViewModelProvider. It passes that view model and the fragment's NavController to
 * the screen.
 */
package de.mineto.app.loyaltycenter.redeem.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.fragment.FullScreenFragment
import redeemcodecomponent.redeemCodeComponent
import redeemcodeui.RedeemCodeScreen
import redeemcodeviewmodel.RedeemCodeViewModel
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

internal class RedeemCodeFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Built outside setContent, so recompositions share one component; a new one is
            // created each time the view is recreated.
            val scope = redeemCodeComponent()
            setContent {
                // The view model is looked up in the component under a name derived from its class
                val factory = ViewModelProviderFactory {
                    scope.injectNow<ViewModel>(viewModelName(RedeemCodeViewModel::class.java, null))
                }
                // With the fragment as owner, an existing instance is returned when one is already
                // stored, and the factory is only called when none exists.
                val viewModel = ViewModelProvider(this@RedeemCodeFragment, factory).get(RedeemCodeViewModel::class.java)
                RedeemCodeScreen(viewModel, this@RedeemCodeFragment.findNavController())
            }
        }
}
