/*
 * Full-screen fragment that fits its content to the system windows and hosts a Compose screen
 * wrapper. Inside the composition it gets the model through a ViewModelProvider scoped to this
 * fragment, resolving it from the injected modules. It also resolves a checkout tracker there and
 * passes both, with the nav controller, to the wrapper.
 */
package de.mineto.app.productdetails.obnerix.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import obnerix.MelmeLixModel
import melmelix.ObneRixInfoScreenWrapper
import checkout.tracking.CheckoutTracker
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.di10.modules
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class ObneRixInfoFragment : FullScreenFragment() {

    /**
     * Content fits the system windows (FitsSystemWindowScreen has no status bar style flag).
     */
    override fun getScreenType(): ScreenType = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext()).apply {
            // The modules are created once per ComposeView, so once each time onCreateView runs.
            val modules = modules()
            setContentWithAppTheme {
                // This runs whenever the content lambda runs, but get returns the instance already
                // held in the fragment's store; the factory is only called when none exists yet.
                val viewModel = ViewModelProvider(this@ObneRixInfoFragment, ViewModelProviderFactory {
                    modules.context().resolve(
                        Key.of(ViewModel::class.java, viewModelKey(MelmeLixModel::class.java, null)),
                        false
                    ).value as ViewModel
                }).get(MelmeLixModel::class.java)
                val navController = findNavController()
                // The tracker is resolved again from the modules each time the content lambda
                // runs.
                val checkoutTracker =
                    modules.context().resolve(Key.of(CheckoutTracker::class.java, null), false).value as CheckoutTracker
                ObneRixInfoScreenWrapper(viewModel, navController, checkoutTracker)
            }
        }

        return composeView
    }
}
