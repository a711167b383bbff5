/*
 * Builds a fragment whose whole view is a ComposeView rendering SyreRenScreen. When the composable
 * block runs, it gets three view models from ViewModelProviders whose factories pull instances
 * from the dependency container. The screen's view model is scoped to this fragment. The market
 * and basket view models are scoped to the activity, so every fragment of that activity shares
 * them. Navigation wraps this fragment's NavController, and a ShopTracker is injected from the
 * same container.
 */
package de.mineto.app.discovery.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import availability.EComGalviRiaViewModel
import app.basket.BasketStateViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.allModules
import app.navigation3.AppNavigator
import appnavigation.AppNavigation
import shop.overview.SyreRenViewModel
import qualifier.QualifierFactory
import shop.tracking.ShopTracker
import app.discovery.ui.SyreRenScreen
import viewmodel.ViewModelProviderFactory

class SyreRenFragment : FullScreenFragment() {
    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())

        // The factory lambdas below capture this container. A factory is called only when its
        // provider has no stored instance for that class yet.
        val katanaContainer = allModules()

        composeView.setContentWithAppTheme {
            // View models are bound as ViewModel under a name derived from their class
            val viewModel = ViewModelProvider(
                this,
                ViewModelProviderFactory {
                    katanaContainer.injectNow<ViewModel>(QualifierFactory.create(SyreRenViewModel::class.java, null))
                },
            ).get(SyreRenViewModel::class.java)

            // Using the activity as owner keeps this instance alive across fragment recreation and
            // shares it with sibling fragments.
            val marketsViewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProviderFactory {
                    katanaContainer.injectNow<ViewModel>(QualifierFactory.create(EComGalviRiaViewModel::class.java, null))
                },
            ).get(EComGalviRiaViewModel::class.java)

            val basketStateViewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProviderFactory {
                    katanaContainer.injectNow<ViewModel>(QualifierFactory.create(BasketStateViewModel::class.java, null))
                },
            ).get(BasketStateViewModel::class.java)

            SyreRenScreen(
                syreRenViewModel = viewModel,
                eComGalviRiaViewModel = marketsViewModel,
                basketStateViewModel = basketStateViewModel,
                navigation = AppNavigation(AppNavigator(navController = findNavController())),
                tracking = katanaContainer.injectNow<ShopTracker>(),
            )
        }

        return composeView
    }
}
