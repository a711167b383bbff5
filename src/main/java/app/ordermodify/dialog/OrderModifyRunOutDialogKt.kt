/*
 * Shows an info dialog about order-modify time running out and wires it to an OrderModifyViewModel
 * and to navigation. The public wrapper observes the view model's loading and state LiveData,
 * builds remembered callbacks and hands them to the private screen. The private screen wraps the
 * content in AppTheme, a Scaffold and a ModalTopBar. Back navigation and the error path go through
 * an AppNavigator built lazily from the NavController.
 */
package app.ordermodify.dialog

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.common.event.Event
import app.navigation3.AppNavigator
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.view.topbar.ModalTopBar
import model.ActivityState
import model.StartModifyData
import ordermodify.OrderModifyViewModel
import ordermodify.StringResourceIds
import brirevex.BrireVexDialogActions

/**
 * The top bar's back arrow calls the same onDismiss callback that is passed down to the content.
 */
@Composable
private fun OrderModifyWhenTimeToRunOutInfoDialogScreen(
    activityState: ActivityState,
    state: Event<OrderModifyViewModel.OrderModifyState>?,
    actions: BrireVexDialogActions,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        Scaffold(
            modifier = modifier,
            topBar = {
                ModalTopBar(
                    title = stringResource(id = StringResourceIds.timeToRunOutInfoTitle),
                    onNavigationBackClick = actions.onDismiss,
                )
            },
            content = { paddingValues ->
                Box(
                    modifier = Modifier.padding(paddingValues),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Because the event is read inside remember(state), getContentIfNotHandled
                    // runs once per distinct Event instance and later recompositions reuse that
                    // result. A null state yields a null orderModifyState.
                    OrderModifyWhenTimeToRunOutInfoContent(
                        state = activityState,
                        orderModifyState = remember(state) { state?.getContentIfNotHandled() },
                        actions = BrireVexDialogActions(
                            onDismiss = actions.onDismiss,
                            onInstantiateOrderModifyError = actions.onInstantiateOrderModifyError,
                            onStartOrderModifyClick = actions.onStartOrderModifyClick,
                            retryAction = actions.retryAction
                        ),
                    )
                }
            }
        )
    }
}

@Composable
fun OrderModifyWhenTimeToRunOutInfoDialogScreenWrapper(
    viewModel: OrderModifyViewModel,
    navController: NavController,
    startModifyData: StartModifyData,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Only the initializer lambda is remembered per navController. The AppNavigator is created
    // when presenter is first read, which happens when the remember keys below are evaluated.
    val presenter by lazy(remember(navController) { { createPresenter(navController) } })

    // Until the LiveData emits, the screen sees ActivityState.InactiveState.
    val activityState by viewModel.loading.observeAsState(initial = ActivityState.InactiveState)
    // This stays null until the first emission, and the screen then receives a null event.
    val state by viewModel.state.observeAsState()

    // The start click and retryAction both call startOrderModify(startModifyData, false).
    // retryAction ignores its argument.
    val onStartOrderModifyClick =
        remember(viewModel, startModifyData) { { cancelTimer(viewModel, startModifyData) } }

    val onInstantiateOrderModifyError =
        remember(context, presenter) { { showErrorAndBack(context, presenter) } }

    val retryAction: (Any?) -> Unit = remember(viewModel, startModifyData) {
        {
            viewModel.startOrderModify(startModifyData, false)
        }
    }

    // This is a bound reference to navigateBack, re-created only when the presenter key changes.
    val onDismiss = remember(presenter) { presenter::navigateBack }

    OrderModifyWhenTimeToRunOutInfoDialogScreen(
        activityState = activityState,
        state = state,
        actions = BrireVexDialogActions(
            onDismiss = onDismiss,
            onInstantiateOrderModifyError = onInstantiateOrderModifyError,
            onStartOrderModifyClick = onStartOrderModifyClick,
            retryAction = retryAction
        ),
        modifier = modifier
    )
}

/**
 * Each call returns a new AppNavigator wrapping the given controller.
 */
private fun createPresenter(navController: NavController): AppNavigator {
    return AppNavigator(navController)
}

private fun cancelTimer(
    viewModel: OrderModifyViewModel,
    startModifyData: StartModifyData
) {
    viewModel.startOrderModify(startModifyData, false)
}

/**
 * The short toast is shown first, then navigateBack is called.
 */
private fun showErrorAndBack(
    context: Context,
    presenter: AppNavigator,
) {
    Toast.makeText(context, StringResourceIds.orderModifyStartError, Toast.LENGTH_SHORT).show()
    presenter.navigateBack()
}
