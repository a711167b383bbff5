/*
 * Renders the list screen from a view model by collecting its state and the paged items from that
 * state's flow, and handles one-off view-model events in a launched effect. A Completed event
 * refreshes the paged items. A selected document is opened through the view model only when the
 * context is an Activity, and a failure clears the selection and shows a long error toast. The
 * content composable switches between loading, list and error views, and owns a bottom-sheet
 * visibility flag that the list's manage click sets.
 */
package app.zenbevio.view

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.belsator.EbonBottomSheet
import app.zenbevio.ZenbevioActions
import app.zenbevio.ZenbevioEvent
import app.zenbevio.ZenbevioListState
import app.zenbevio.ZenbevioViewModel
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import zenbevio.EbonList
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import zenbevio.ItemState
import res.ids.TextStyleIds

@Composable
fun ZenbevioScreen(viewModel: ZenbevioViewModel, actions: ZenbevioActions, modifier: Modifier = Modifier) {
    // refreshSubscription is handed over as the callback for lifecycle events.
    ListenToLifecycleEvents(viewModel::refreshSubscription)

    val ebonListState = viewModel.state.collectAsState().value

    // eventBus holds the paged ItemState list, and a Completed event refreshes it.
    val eventBus = ebonListState.flow.collectAsLazyPagingItems()

    val context = LocalContext.current
    viewModel.events.collectInLaunchedEffect { action ->
        val showError = fun() {
            showErrorToast(context = context)
        }

        when (action) {
            is ZenbevioEvent.Completed -> eventBus.refresh()

            is ZenbevioEvent.DocumentSelected -> {
                // The selection is cleared before the file is opened, whether opening then
                // succeeds or the error toast is shown.
                viewModel.clearSelection()

                // openEbonFile is given the context only when it is an Activity, and any other
                // context shows the error toast instead.
                if (context is Activity) {
                    viewModel.openEbonFile(context, action.uri)
                } else {
                    showError.invoke()
                }
            }

            is ZenbevioEvent.Failed -> {
                viewModel.clearSelection()
                showError.invoke()
            }
        }
    }

    ZenbevioScreenContent(
        state = ebonListState,
        eventBus = eventBus,
        actions = actions,
        modifier = modifier
    )
}

@Composable
private fun ZenbevioScreenContent(
    state: ZenbevioListState,
    eventBus: LazyPagingItems<ItemState>,
    actions: ZenbevioActions,
    modifier: Modifier = Modifier
) {
    // Remembered so the sheet's visibility survives recomposition, and it starts hidden.
    val dialogVisible = remember { mutableStateOf(false) }

    when (state) {

        is ZenbevioListState.ZenbevioLoadingState -> {
            LoadingIndicator(modifier.fillMaxSize())
        }

        is ZenbevioListState.ZenbevioListItemsState -> {
            val isExpanded = state.isExpanded
            val selectedPosition = state.selectedPosition

            EbonList(
                listItems = eventBus,
                isLoggedIn = isExpanded,
                selectedPosition = selectedPosition,
                actions = actions.copy(onManageEbonClick = { dialogVisible.showDialog() }),
                modifier = modifier.fillMaxSize()
            )
        }

        is ZenbevioListState.ZenbevioErrorState -> {
            LoadingErrorView(
                actionType = ActionType.Regular(retryAction = actions.onError),
                modifier = modifier.fillMaxSize()
            )
        }
    }

    // Drawn after the state branch, so the sheet can overlay whichever state is showing, and
    // dismissing it clears the flag.
    if (dialogVisible.isDialogVisible()) {
        EbonBottomSheet(
            onDismissRequest = dialogVisible::hideDialog,
            onZenbevioDeleteClick = actions.onZenbevioDeleteClick,
            onZenbevioDeactivateClick = actions.onZenbevioDeactivateClick
        )
    }

}

/**
 * These helpers make the boolean state read as dialog visibility, with showDialog and hideDialog
 * setting it to true and false.
 */
private fun MutableState<Boolean>.isDialogVisible() = value

private fun MutableState<Boolean>.setDialogVisible(b: Boolean) {
    value = b
}

private fun showErrorToast(context: Context) {
    // The message comes from the openEbonError string resource and is shown for the long duration.
    Toast.makeText(context, context.getString(TextStyleIds.openEbonError), Toast.LENGTH_LONG).show()
}

private fun MutableState<Boolean>.showDialog() = setDialogVisible(true)

private fun MutableState<Boolean>.hideDialog() = setDialogVisible(false)
