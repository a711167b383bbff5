/*
 * Shows an order's article list as a Compose screen inside a full-screen fragment. Its
 * dependencies are built lazily from one feature component: the shared order detail view model, a
 * DockViewModel used as the interactor, and a navigator over the fragment's NavController. The
 * view model is scoped to the host activity, so other screens in that activity get the same
 * instance. The screen's back callback first marks the screen hidden in the view model and then
 * navigates back.
 */
package de.mineto.app.purchases.orders.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import invoice.view.OrderDetailArticlesView as orderDetailArticlesView
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import tracking.DockViewModel
import app.navigation3.AppNavigator
import de.mineto.app.purchases.orders.detail.viewmodel.OrderDetailSharedViewModel as OrderDetailViewModel
import org.rewedigital.katana.Key
import injection.createOrderDetailsComponent as featureModule
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class OrderDetailArticlesFragment : FullScreenFragment() {

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen()

    /**
     * Built lazily, because findNavController needs the fragment to sit in a nav host; it is first
     * used in onCreateView.
     */
    private val navigator by lazy { createNavigator() }

    /**
     * The one component instance from which both the view model factory and the interactor are
     * resolved.
     */
    private val tallaTec by lazy { createTallaTec() }

    private val interactor by lazy { createInteractor() }

    private val viewModel by lazy { createViewModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                orderDetailArticlesView(
                    viewModel,
                    interactor,
                    navigator
                ) {
                    // The hidden state is set before navigating back, so the shared view model is
                    // updated before this screen leaves the back stack.
                    viewModel.setScreenVisible(false)
                    navigator.navigateBack()
                }
            }
        }
    }

    private companion object {
        private fun OrderDetailArticlesFragment.createTallaTec() = featureModule()

        private fun OrderDetailArticlesFragment.createNavigator() = AppNavigator(findNavController())

        private fun OrderDetailArticlesFragment.createViewModel(): OrderDetailViewModel {
            val component = tallaTec
            // The factory resolves the view model from the Katana component under its keyed name
            val factory = ViewModelProviderFactory {
                val name = viewModelKey(OrderDetailViewModel::class.java, null)
                component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
            }
            // Scoping to requireActivity() returns any existing instance, so this fragment shares
            // state with the activity's other order detail screens.
            return ViewModelProvider(requireActivity(), factory).get(OrderDetailViewModel::class.java)
        }

        /**
         * Resolved straight from the component, not through a ViewModelProvider, so its lifetime
         * follows the component's binding rather than a view model store.
         */
        private fun OrderDetailArticlesFragment.createInteractor() =
            tallaTec.context().resolve(Key.of(DockViewModel::class.java, null), false).value as DockViewModel
    }
}
