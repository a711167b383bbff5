/*
 * Shows a Compose dialog asking whether to cancel an order modification and reports the answer
 * through OrderModifyNavigation's cancel result. A lazily built order details component supplies
 * the OrderModifyViewModel, and the dialog's confirm action calls cancelOrderModify on it. The
 * confirm button does not set the result itself: only when the view model's state becomes
 * OrderModifyCanceled is the result set to true and the dialog popped. Dismissing through the
 * button, back or an outside tap records false.
 */
package de.mineto.app.ordermodify.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ordermodify.cancel.CancelOrderModifyActions
import app.ordermodify.cancel.CancelOrderModifyDialogView
import de.mineto.app.style.view.compose.setContentWithAppTheme
import injection.createOrderDetailsComponent
import navigation.ordermodify.OrderModifyNavigation
import app.navigation3.AppNavigator
import app.click.debounce.observeLiveEventInView
import ordermodify.OrderModifyViewModel
import org.rewedigital.katana.Component as b
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

class CancelOrderModifyDialogFragment : DialogFragment() {

    /**
     * All three are lazy, so nothing is built until first use; the navigator needs
     * findNavController, which only works once the fragment sits in a navigation host.
     */
    private val scope: b by lazy { createScope() }
    private val navigator: AppNavigator by lazy { createNavigator() }
    private val viewModel: OrderModifyViewModel by lazy { createViewModel() }

    private fun createScope(): b = createOrderDetailsComponent()

    private fun createNavigator(): AppNavigator = AppNavigator(navController = findNavController())

    private fun createViewModel(): OrderModifyViewModel {
        // Reading the lazy scope here creates the component now, and the factory lambda captures
        // this local instead of the delegate.
        val scope = scope

        // ViewModelProvider keeps the view model in the fragment's store, so the factory is only
        // asked when no OrderModifyViewModel is stored yet, and not again after a configuration
        // change.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        observeLiveEventInView(viewModel.state) { handleViewModelAction(it) }

        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                CancelOrderModifyDialogView(
                    actions = CancelOrderModifyActions(
                        onCancelOrderModifyAction = viewModel::cancelOrderModify,
                        onDismissAction = ::onDismissDialogClick,
                    ),
                )
            }
        }
    }

    private fun handleViewModelAction(state: OrderModifyViewModel.OrderModifyState) {
        when (state) {
            OrderModifyViewModel.OrderModifyState.OrderModifyStarted -> Unit

            OrderModifyViewModel.OrderModifyState.OrderModifyCanceled -> onCancelConfirmed()

            OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyError,
            OrderModifyViewModel.OrderModifyState.InstantiateOrderModifyNetworkError,
            OrderModifyViewModel.OrderModifyState.ShowOrderModifyLoading,
            -> Unit

        }
    }

    /**
     * Runs when the dialog is cancelled by back press or an outside touch, which bypasses
     * onDismissDialogClick, so the false result has to be set here.
     */
    override fun onCancel(dialog: DialogInterface) {
        with(OrderModifyNavigation) { setCancelResult(false) }
        super.onCancel(dialog)
    }

    private fun onDismissDialogClick() {
        with(OrderModifyNavigation) { setCancelResult(false) }
        navigator.navigateBack()
    }

    private fun onCancelConfirmed() {
        with(OrderModifyNavigation) { setCancelResult(true) }
        navigator.navigateBack()
    }
}
