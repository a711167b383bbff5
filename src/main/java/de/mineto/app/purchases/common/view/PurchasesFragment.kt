/*
 * Hosts the purchases screen in Compose inside a full-screen page with a bottom navigation bar.
 * View models, trackers and the push attributes provider are all resolved from one lazily built
 * purchases component and handed to PurchasesScreen. The screen also gets the fragment's
 * NavController and a starting tab derived from the arguments. Each time the fragment resumes, the
 * login guard checks login against the orders destination.
 */
package de.mineto.app.purchases.common.view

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
import de.mineto.app.style.view.fragment.FullScreenFragment.ScreenType.FitsSystemWindowScreen
import app.zenbevio.ZenbevioViewModel
import tracking.EbonTracker
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import orders2.OrdersNavigator
import orders.state.OrdersViewModel
import tracking.OrdersTracking
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import purchasescopes.purchasesScope
import app.purchases.toolbar.PurchasesScreen
import push.PushNotificationAttributesProvider
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class PurchasesFragment : FullScreenFragment() {

    override fun getScreenType() = FitsSystemWindowScreen(hasBottomNavBar = true)

    private val navigator by lazy { AppNavigator(findNavController()) }

    /**
     * Built once on first use; every dependency below is resolved from this same component
     * instance.
     */
    private val scope: Component by lazy { purchasesScope() }

    // View models are resolved from the component through a factory keyed by their class
    private val mainViewModel by lazy {
        val component = scope
        // ViewModelProvider only calls this factory when no instance of the class is stored for
        // this fragment, so after a configuration change the retained view model is returned and
        // the component is not asked again.
        ViewModelProvider(this, ViewModelProviderFactory {
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(ZenbevioViewModel::class.java, null)), false).value as ViewModel
        }).get(ZenbevioViewModel::class.java)
    }
    private val listViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelProviderFactory {
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(OrdersViewModel::class.java, null)), false).value as ViewModel
        }).get(OrdersViewModel::class.java)
    }
    /**
     * Resolved as a view model like the two above, though typed as LoginGuard; it is only used to
     * check login on resume.
     */
    private val detailViewModel: LoginGuard by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelProviderFactory {
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(LoginGuard::class.java, null)), false).value as ViewModel
        }).get(LoginGuard::class.java)
    }
    /**
     * Trackers are plain bindings without a qualifier, resolved directly rather than through a
     * view model provider.
     */
    private val repository: OrdersTracking by lazy {
        ComponentContext.resolve(scope.context(), Key.of(OrdersTracking::class.java, null), false).value as OrdersTracking
    }
    private val useCase: EbonTracker by lazy {
        ComponentContext.resolve(scope.context(), Key.of(EbonTracker::class.java, null), false).value as EbonTracker
    }

    /**
     * The view is a ComposeView whose content is the whole purchases screen; no XML layout is
     * inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // The push attributes provider is resolved inside the content lambda instead of
                // through a lazy field like the other dependencies.
                PurchasesScreen(
                    zenbevioViewModel = mainViewModel,
                    ordersViewModel = listViewModel,
                    ordersTracking = repository,
                    ebonTracking = useCase,
                    navController = this@PurchasesFragment.findNavController(),
                    initialTab = resolvePurchaseType(),
                    pushNotificationAttributesProvider = ComponentContext.resolve(
                        scope.context(),
                        Key.of(PushNotificationAttributesProvider::class.java, null),
                        false
                    ).value as PushNotificationAttributesProvider
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, passing the orders destination and this
        // fragment's arguments to the guard.
        detailViewModel.checkLogin(navigator, destinationId = OrdersNavigator.ordersDestinationId, arguments = arguments)
    }

    /**
     * Only the exact title "ORDERS" selects the orders tab. Any other title, including one from
     * missing arguments, falls back to ZENBEVIO.
     */
    private fun resolvePurchaseType(): OrdersNavigator.OrderTab =
        if (OrdersNavigator.getTabTitle(resources, arguments) == "ORDERS") OrdersNavigator.OrderTab.ORDERS else OrdersNavigator.OrderTab.ZENBEVIO
}
