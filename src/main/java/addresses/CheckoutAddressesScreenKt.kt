/*
 * Builds the checkout address-picking screen: CheckoutAddressesScreen collects state from
 * CheckoutAddressesViewModel, passes every user action to a small private helper, and renders a
 * bottom sheet, a delete dialog and a scaffold whose body depends on the state. The view model
 * holds the UI flags: the address item being edited, and whether the sheet and the dialog are
 * visible. The helpers change those flags, and the next recomposition shows the result. Addresses
 * reload on each resume and on retry, and payment events from CheckoutSharedViewModel either reset
 * this screen or leave it.
 */
package addresses

import address.AddressOpenedFrom
import Ef.CheckoutAddressesBottomSheet
import app.checkout.compose.CheckoutAddressesFloatingActionButton
import app.checkout.compose.CheckoutAddressesTopBar
import Gf.CheckoutAddressesDeleteDialog
import checkout.address.actions.CheckoutAddressesActions
import checkout.address.actions.CheckoutAddressesBottomSheetActions
import checkout.address.actions.CheckoutAddressesContentActions
import checkout.address.actions.CheckoutAddressesDialogActions
import checkout.address.actions.CheckoutAddressesItemActions
import checkout.address.actions.CheckoutAddressesState
import checkoutaddressesmodel.CheckoutAddressesTopBarActions
import checkout.address.actions.CheckoutAddressesViewModel
import app.navigation3.AppNavigator
import app.address.AddressItem
import checkout4.CheckoutSharedViewModel
import checkout4.PaymentStatus
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Stateless layer: everything it shows comes from state and actions, so it can be rendered without
 * any view model.
 */
@Composable
internal fun CheckoutAddressesScaffold(
    state: CheckoutAddressesState,
    actions: CheckoutAddressesActions
) {
    AppTheme {
        // The content insets take only a bottom value, from Dimensions.Spacing.NONE, so the
        // paddingValues handed to BodyContent come from the scaffold's own bars rather than the
        // system insets.
        Scaffold(
            topBar = { TopBarContent(actions = actions) },
            floatingActionButton = { FloatingActionButtonContent(state = state, actions = actions) },
            containerColor = AppColors.background,
            contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE)
        ) { paddingValues ->
            BodyContent(
                state = state,
                actions = actions,
                paddingValues = paddingValues
            )
        }
    }
}

@Composable
private fun TopBarContent(actions: CheckoutAddressesActions) {
    CheckoutAddressesTopBar(actions = actions.topBarActions)
}

@Composable
private fun FloatingActionButtonContent(
    state: CheckoutAddressesState,
    actions: CheckoutAddressesActions
) {
    // The button is shown only in the Content state, so it is hidden while loading and on the
    // error view.
    CheckoutAddressesFloatingActionButton(
        visible = (state is CheckoutAddressesState.Content),
        onClick = actions.contentActions.onAddAddressClick
    )
}

@Composable
private fun BodyContent(
    state: CheckoutAddressesState,
    actions: CheckoutAddressesActions,
    paddingValues: PaddingValues
) {
    // Applying the scaffold padding keeps every state's body clear of the top bar.
    Box(modifier = Modifier.padding(paddingValues = paddingValues)) {
        // Content shows the list with contentActions. Loading shows a spinner. Error offers a
        // retry, which calls loadAddresses with the same arguments used on resume.
        when (state) {
            is CheckoutAddressesState.Content -> {
                CheckoutAddressesContent(state = state, actions = actions.contentActions)
            }
            CheckoutAddressesState.Loading -> {
                LoadingIndicator()
            }
            CheckoutAddressesState.Error -> {
                LoadingErrorView(ActionType.Regular(retryAction = actions.contentActions.onRetryClick))
            }
        }
    }
}

/**
 * selectedAddressId and addressParams are never changed here. They are passed on to loadAddresses
 * on every resume and every retry.
 */
@Composable
fun CheckoutAddressesScreen(
    checkoutAddressViewModel: CheckoutAddressesViewModel,
    checkoutSharedViewModel: CheckoutSharedViewModel,
    navigation: AppNavigator,
    selectedAddressId: String?,
    addressParams: String?
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, then
    // resumes with the latest value.
    val state by checkoutAddressViewModel.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Loading on every resume means that coming back from the address form reloads the list, so an
    // added or edited address appears.
    ListenToLifecycleEvents(
        onResume = { loadAddressesOnResume(checkoutAddressViewModel, addressParams, selectedAddressId) },
    )

    // Failure and Success both leave the screen. Loading resets this screen's view model.
    // InvalidPayment does nothing and keeps the screen open.
    checkoutSharedViewModel.sharedEventFlow.collectInLaunchedEffect {
        when (it) {
            PaymentStatus.Loading -> checkoutAddressViewModel.resetState()
            is PaymentStatus.Failure -> navigation.navigateBack()
            PaymentStatus.Success -> navigation.navigateBack()
            PaymentStatus.InvalidPayment -> Unit
        }
    }

    // The edit and delete actions in the sheet act on the item that openAddressSheet stored in the
    // view model.
    CheckoutAddressesBottomSheet(
        isVisible = checkoutAddressViewModel.isBottomSheetShown(),
        actions = CheckoutAddressesBottomSheetActions(
            onEditAddressClick = { openAddressForEditing(checkoutAddressViewModel, navigation) },
            onDeleteAddressClick = { showDeleteDialog(checkoutAddressViewModel) },
            onDismiss = { hideBottomSheet(checkoutAddressViewModel) }
        )
    )

    // The dialog is composed only while an item to edit is stored. Clearing that item removes the
    // dialog even if its visible flag is still true.
    checkoutAddressViewModel.getAddressItemToEdit()?.let { addressItem ->
        CheckoutAddressesDeleteDialog(
            visible = checkoutAddressViewModel.isDeleteDialogShown(),
            address = addressItem.address,
            actions = CheckoutAddressesDialogActions(
                onDeleteClick = { deleteAddressToEdit(checkoutAddressViewModel) },
                onDismiss = { dismissDeleteDialog(checkoutAddressViewModel) }
            )
        )
    }

    CheckoutAddressesScaffold(
        state = state,
        actions = CheckoutAddressesActions(
            topBarActions = CheckoutAddressesTopBarActions(
                onCloseClick = { navigateBack(navigation) }
            ),
            contentActions = CheckoutAddressesContentActions(
                onRetryClick = { loadAddressesOnRetry(checkoutAddressViewModel, addressParams, selectedAddressId) },
                onAddAddressClick = { openNewAddressForm(navigation, checkoutAddressViewModel) },
                itemActions = CheckoutAddressesItemActions(
                    onEditClick = { item -> openAddressSheet(checkoutAddressViewModel, item) },
                    onClick = { item -> selectAddressWithDelay(coroutineScope, checkoutAddressViewModel, checkoutSharedViewModel, item) }
                )
            )
        )
    )
}

private fun navigateBack(navigation: AppNavigator) {
    navigation.navigateBack()
}

private fun loadAddressesOnRetry(
    viewModel: CheckoutAddressesViewModel,
    addressParams: String?,
    selectedAddressId: String?
) {
    // loadAddresses takes selectedAddressId first, the reverse of this function's parameter order.
    viewModel.loadAddresses(selectedAddressId, addressParams)
}

private fun loadAddressesOnResume(
    viewModel: CheckoutAddressesViewModel,
    addressParams: String?,
    selectedAddressId: String?
) {
    // The arguments are passed in the same order as in loadAddressesOnRetry, with selectedAddressId first.
    viewModel.loadAddresses(selectedAddressId, addressParams)
}

private fun openNewAddressForm(
    navigation: AppNavigator,
    viewModel: CheckoutAddressesViewModel
) {
    // isFirstAddress is true when the view model reports no delivery address. A null
    // deliveryAddressId opens the form for a new address rather than an existing one.
    navigation.aboutPage.navigateToDeliveryAddress(
        isFirstAddress = viewModel.hasNoDeliveryAddress(),
        addressOpenedFrom = AddressOpenedFrom.CHECKOUT,
        deliveryAddressId = null
    )
}

/**
 * The item is stored before the sheet is shown, so the sheet's edit and delete actions and the
 * delete dialog can find it.
 */
private fun openAddressSheet(viewModel: CheckoutAddressesViewModel, addressItem: AddressItem) {
    viewModel.setAddressItemToEdit(addressItem)
    viewModel.setBottomSheetVisible(true)
}

private fun selectAddressWithDelay(
    coroutineScope: CoroutineScope,
    viewModel: CheckoutAddressesViewModel,
    checkoutSharedViewModel: CheckoutSharedViewModel,
    item: AddressItem
) {
    // The coroutine runs in the screen's remembered scope. If the screen leaves composition during
    // the delay, the coroutine is cancelled and the shared view model never receives the address.
    coroutineScope.launch {
        // Marking the item first lets the list show the new selection during the delay.
        viewModel.markItemSelected(itemToChange = item)
        // Wait one second before handing the selected address on to the checkout
        delay(1.seconds)
        checkoutSharedViewModel.updateDeliveryAddress(item.address.getAddressId())
    }
}

private fun openAddressForEditing(
    viewModel: CheckoutAddressesViewModel,
    navigation: AppNavigator
) {
    // If no item is stored, nothing happens; there is no id to open.
    viewModel.getAddressItemToEdit()?.let { addressItem ->
        navigation.aboutPage.navigateToDeliveryAddress(
            isFirstAddress = false,
            addressOpenedFrom = AddressOpenedFrom.CHECKOUT,
            deliveryAddressId = addressItem.address.getAddressId()
        )
    }
    // Clearing the item after navigating also drops the delete dialog from composition. The
    // bottom-sheet flag is not touched here.
    viewModel.setAddressItemToEdit(null)
}

private fun hideBottomSheet(viewModel: CheckoutAddressesViewModel) {
    viewModel.setBottomSheetVisible(false)
}

/**
 * The dialog only appears if an item is stored, because the call site composes it inside
 * getAddressItemToEdit()?.let. The sheet's visibility flag is left as it is.
 */
private fun showDeleteDialog(viewModel: CheckoutAddressesViewModel) {
    viewModel.setDeleteDialogVisible(true)
}

private fun dismissDeleteDialog(viewModel: CheckoutAddressesViewModel) {
    // Both the item and the flag are reset, so the next openAddressSheet starts clean.
    viewModel.setAddressItemToEdit(null)
    viewModel.setDeleteDialogVisible(false)
}

private fun deleteAddressToEdit(viewModel: CheckoutAddressesViewModel) {
    // The delete works on the item held in the view model. This helper neither clears that item
    // nor hides the dialog; any such change must come from the view model's own state.
    viewModel.deleteSelectedAddress()
}
