package de.mineto.app.checkout.address.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import checkout.address.actions.CheckoutAddressesViewModel
import addresses.CheckoutAddressesScreen
import navigation2.CheckoutNavigator
import checkout4.CheckoutSharedViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.DependencyModules
import app.navigation3.AppNavigator
import org.rewedigital.katana.f
import org.rewedigital.katana.m_2
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

internal class CheckoutAddressesFragment : FullScreenFragment() {

    override val screenType = ScreenType.FitsSystemWindowScreen(fitsNavigationBar = false)

    /**
     * Both values are read from the arguments on first access and cached for the fragment's
     * lifetime, so later argument changes are not seen.
     */
    private val addressType: String by lazy { CheckoutNavigator.ArgumentsReader.getAddressType(arguments) }
    private val addressId: String by lazy { CheckoutNavigator.ArgumentsReader.getAddressId(arguments) }
    private val presenter by lazy {
        val navController = findNavController()
        AppNavigator(navController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        // Built once per view creation and shared by both view model factories below.
        val injector = DependencyModules.createModules()
        setContentWithAppTheme {
            CheckoutAddressesScreen(
                actions = ViewModelProvider(
                    this@CheckoutAddressesFragment,
                    ViewModelProviderFactory {
                        // Runs only when this fragment's store holds no CheckoutAddressesViewModel
                        // yet.
                        injector.f()
                            .f(m_2.b(ViewModel::class.java, viewModelKey(CheckoutAddressesViewModel::class.java, null)))
                            .a() as ViewModel
                    }
                ).get(CheckoutAddressesViewModel::class.java),
                // Shared with the other checkout screens through the activity scope
                sharedActions = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // Runs only if the activity has no CheckoutSharedViewModel yet. If another
                        // checkout screen created it first, that instance is returned and this
                        // container is not consulted.
                        injector.f()
                            .f(m_2.b(ViewModel::class.java, viewModelKey(CheckoutSharedViewModel::class.java, null)))
                            .a() as ViewModel
                    }
                ).get(CheckoutSharedViewModel::class.java),
                presenter = presenter,
                incomingAddressType = addressType,
                incomingAddressId = addressId
            )
        }
    }
}
