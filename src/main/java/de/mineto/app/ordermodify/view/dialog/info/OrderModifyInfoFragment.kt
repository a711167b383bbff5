/*
 * Shows a full-screen Compose screen with information about modifying an order and moves on to the
 * reorder flow once a modification has started. OrderModifyViewModel is obtained the same way as
 * in the cancel dialog, from a lazily created order details component through a ViewModelProvider
 * bound to this fragment. The screen gets the view model, the nav controller and start data mapped
 * from the order details in the fragment arguments. The fragment itself only reacts to the view
 * model's OrderModifyStarted state.
 */
package de.mineto.app.ordermodify.view.dialog.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import injection.createOrderDetailsComponent
import app.ordermodify.dialog.OrderModifyInfoDialogScreen
import ordermodify.mapper.OrderModifyDataMapper
import navigation.ordermodify.OrderModifyNavigation
import app.navigation3.AppNavigator
import app.click.debounce.observeLiveEventInView
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.Component as b
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

class OrderModifyInfoFragment : FullScreenFragment() {

    private val scope: b by lazy { createScope() }
    private val navigator: AppNavigator by lazy { createNavigator() }
    private val viewModel: OrderModifyViewModel by lazy { createViewModel() }

    private fun createScope(): b = createOrderDetailsComponent()

    private fun createNavigator(): AppNavigator = AppNavigator(navController = findNavController())

    private fun createViewModel(): OrderModifyViewModel {
        val scope = scope

        return ViewModelProviderFactory {
            // Looks up the view model in the component under the qualifier of its class
            scope.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactory.create(OrderModifyViewModel::class.java, null)),
                false,
            ).value as ViewModel
        }.let { viewModelFactory ->
            ViewModelProvider(this, viewModelFactory).get(OrderModifyViewModel::class.java)
        }
    }

    override fun getScreenType() = ScreenType.FitsSystemWindowScreen(false, true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).let { composeView ->
        val scope: b = createOrderDetailsComponent()

        composeView.setContentWithAppTheme {
            // Disposes the composition when the lifecycle of the view tree holding the ComposeView
            // is destroyed, rather than when the view is detached from the window.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            AppTheme {
                OrderModifyInfoDialogScreen(
                    viewModel = viewModel,
                    navController = findNavController(),
                    startModifyData = (
                        scope.context().resolve(
                            Key.of(OrderModifyDataMapper::class.java, null),
                            false,
                        ).value as OrderModifyDataMapper
                        ).toModel(OrderModifyNavigation.requireOrderDetails(arguments)),
                )
            }
        }

        observeLiveEventInView(viewModel.state, ::handleViewModelAction)

        composeView
    }

    private fun handleViewModelAction(state: OrderModifyViewModel.OrderModifyState) {
        when (state) {
            // Starting the modification leaves this screen for the reorder page through the
            // navigator's supportPage; cancellation and the error and loading states cause no
            // action here.
            OrderModifyViewModel.OrderModifyState.OrderModifyStarted -> navigator.supportPage.navigateToReorder()

            OrderModifyViewModel.OrderModifyState.OrderModifyCanceled -> Unit

            OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyError,
            OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyNetworkError,
            OrderModifyViewModel.OrderModifyState.ShowOrderModifyLoading,
            -> Unit

        }
    }
}
