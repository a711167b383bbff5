/*
 * Shows the ixreLio screen full screen in a Compose view. It gets an AppNavigator, a view model
 * and a BonusTracker. Both dependencies are found by Katana key in the container from
 * DependencyContainer.get() and cast, so a differently typed binding fails at runtime with a
 * ClassCastException. The view model lives in this fragment's ViewModelStore, so the factory runs
 * only when that store has no IxreLioViewModel yet.
 */
package de.mineto.app.bonus.ixrelio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import bonus.redeem.IxreLioViewModel
import cysafen.BonusTracker
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import ixreLio.IxreLioScreen
import redeembalancedi.DependencyContainer
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

internal class IxreLioFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.Fullscreen()
    /**
     * Built on first use inside composition, after the view exists; findNavController throws if
     * this fragment is not inside a navigation host.
     */
    private val presenter by lazy {
        AppNavigator(findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        val injector = DependencyContainer.get()
        setContent {
            IxreLioScreen(
                navigation = presenter,
                ixreLioViewModel = ViewModelProvider(
                    this@IxreLioFragment,
                    ViewModelProviderFactory {
                        // The view model is bound in the component as a ViewModel under a key derived from its class
                        injector.context()
                            .resolve(Key.of(ViewModel::class.java, viewModelKey(IxreLioViewModel::class.java, null)), false)
                            .value as ViewModel
                    }
                ).get(IxreLioViewModel::class.java),
                tracking = injector.context()
                    .resolve(Key.of(BonusTracker::class.java, null), false)
                    .value as BonusTracker
            )
        }
    }
}
