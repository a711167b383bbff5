/*
 * Shows a translucent dialog whose content is a Compose screen wrapper, given the order-modify
 * view model, the nav controller and start data mapped from the fragment arguments. The view model
 * is resolved from the injected component through a ViewModelProvider factory, so it stays stored
 * under this fragment. The fragment also watches the view model's state events. Only the started
 * state acts here, by opening the support page overview; every other state is ignored.
 */
package de.mineto.app.ordermodify.view.dialog.brirevex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.R
import de.mineto.app.style.view.compose.setContentWithAppTheme
import app.click.debounce.observeLiveEventInView
import app.navigation3.AppNavigator
import ordermodify.OrderModifyViewModel
import injection.createOrderDetailsComponent as di
import ordermodify.mapper.OrderModifyDataMapper
import navigation.ordermodify.OrderModifyNavigation
import app.ordermodify.dialog.OrderModifyWhenTimeToRunOutInfoDialogScreenWrapper as OrderModifyRunOutDialogScreenWrapper
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class OrderModifyWhenTimeToRunOutInfoDialogFragment : DialogFragment() {

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host.
     */
    private val navigator by lazy { createNavigator() }
    private val injector by lazy { createInjector() }
    private val viewModel by lazy { createViewModel() }

    private fun createNavigator() = AppNavigator(findNavController())

    private fun createInjector() = di()

    override fun getTheme() = R.style.App_Theme_Translucent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The mapper used for the start data is resolved from a component created inside this
        // block.
        val composeView = ComposeView(requireContext()).apply {
            val modules = di()
            setContentWithAppTheme {
                // Ties disposal of the composition to the view tree lifecycle, so it ends with the
                // fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                val navController = findNavController()
                val modifyDataMapper =
                    modules.context().resolve(Key.of(OrderModifyDataMapper::class.java, null), false).value as OrderModifyDataMapper
                // Reads the order details from the fragment arguments and maps them to the model
                // the screen starts from.
                val startModifyData =
                    modifyDataMapper.toModel(OrderModifyNavigation.requireOrderDetails(arguments))

                OrderModifyRunOutDialogScreenWrapper(
                    viewModel,
                    navController,
                    startModifyData
                )
            }
        }

        // The first access to viewModel here builds it through createViewModel; each state event
        // is then passed to handleEvent.
        observeLiveEventInView(viewModel.state) { handleEvent(it) }

        return composeView
    }

    /**
     * Because this is an expression-bodied when, it must cover every state, so any new state needs
     * a branch here.
     */
    private fun handleEvent(event: OrderModifyViewModel.OrderModifyState) = when (event) {
        OrderModifyViewModel.OrderModifyState.OrderModifyCanceled,
        OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyError,
        OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyNetworkError,
        OrderModifyViewModel.OrderModifyState.ShowOrderModifyLoading -> Unit

        OrderModifyViewModel.OrderModifyState.OrderModifyStarted -> {
            val supportPage = navigator.supportPage
            supportPage.navigateToOverview()
        }
    }

    // The view model instance is resolved from the injector under its view model key
    private fun createViewModel(): OrderModifyViewModel {
        val component = injector
        // The provider is scoped to this fragment, so the factory runs only when the store holds
        // no OrderModifyViewModel yet; later calls return the stored instance.
        return ViewModelProvider(this, ViewModelProviderFactory {
            component.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(OrderModifyViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(OrderModifyViewModel::class.java)
    }
}
