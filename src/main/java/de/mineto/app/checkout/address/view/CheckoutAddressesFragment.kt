/*
 * Hosts the checkout address screen in a Compose view that fits the system windows. It passes the
 * screen the selected delivery address id and the address parameters read from the fragment
 * arguments. Both view models are created through injectNow on the Katana modules. The address one
 * is scoped to this fragment, while the checkout one is scoped to the activity, so the activity's
 * instance survives this fragment being recreated. Navigation goes through an AppNavigator over
 * this fragment's nav controller.
 */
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
import app.di.allModules
import app.navigation3.AppNavigator
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName

internal class CheckoutAddressesFragment : FullScreenFragment() {

    /**
     * Created once per fragment instance, so every getScreenType call returns the same object.
     */
    private val screenType = ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): ScreenType = screenType

    /**
     * Both values are read on first access during composition and then cached for this fragment
     * instance, so later changes to the arguments are not seen.
     */
    private val addressParams: String? by lazy { CheckoutNavigator.getAddressParams(arguments) }
    private val addressId: String? by lazy { CheckoutNavigator.getDeliveryAddressId(arguments) }
    private val presenter by lazy {
        val navController = findNavController()
        AppNavigator(navController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        val injector = allModules()
        setContentWithAppTheme {
            CheckoutAddressesScreen(
                checkoutAddressViewModel = ViewModelProvider(
                    this@CheckoutAddressesFragment,
                    ViewModelProviderFactory {
                        injector.injectNow<ViewModel>(viewModelName(CheckoutAddressesViewModel::class.java, null))
                    }
                ).get(CheckoutAddressesViewModel::class.java),
                // Shared with the other checkout screens through the activity scope
                checkoutSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // Called only when the activity's store has no CheckoutSharedViewModel
                        // yet; otherwise the existing instance is returned without running this
                        // factory.
                        injector.injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
                    }
                ).get(CheckoutSharedViewModel::class.java),
                navigation = presenter,
                selectedAddressId = addressId,
                addressParams = addressParams
            )
        }
    }
}
