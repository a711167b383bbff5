/*
 * A full-screen fragment whose whole UI is one Compose screen. onCreateView creates a ComposeView
 * and, inside the themed content, gets two view models scoped to this fragment. Their factories
 * resolve instances from the root dependency scope. Both view models, a navigator built on this
 * fragment's nav controller and the fragment arguments then go to overviewScreen.
 */
package de.mineto.app.renlefen.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.benefits2.EmployeeCardViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.rootScope
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import renlefen.overview.overviewScreen
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

class RenleFenOverviewFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The root scope is looked up once per created view and shared by both factories.
        val appModules = rootScope()

        setContentWithAppTheme {
            // View models are resolved from the Katana component under a name derived from their class
            val employeeCardViewModel = ViewModelProvider(
                this@RenleFenOverviewFragment,
                ViewModelProviderFactory {
                    val name = QualifierFactory.create(EmployeeCardViewModel::class.java, null)
                    // The resolved value is cast to ViewModel, and get then casts it to the
                    // requested class; a binding of the wrong type fails at that cast.
                    appModules.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
                }
            ).get(EmployeeCardViewModel::class.java)
            val loginGuard = ViewModelProvider(
                this@RenleFenOverviewFragment,
                ViewModelProviderFactory {
                    val name = QualifierFactory.create(LoginGuard::class.java, null)
                    appModules.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
                }
            ).get(LoginGuard::class.java)
            // The LoginGuard instance is passed as solsaNiaViewModel, and arguments may be null
            // when the fragment was started without a bundle.
            overviewScreen(
                viewModel = employeeCardViewModel,
                solsaNiaViewModel = loginGuard,
                navigation = AppNavigator(navController = this@RenleFenOverviewFragment.findNavController()),
                bundle = arguments
            )
        }
    }
}
