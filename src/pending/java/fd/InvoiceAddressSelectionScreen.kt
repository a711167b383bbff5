/*
 * Shows the invoice address selection screen and sends user actions and one-off events to the view
 * model or the navigator. InvoiceAddressSelectionScreen collects the view model's state and
 * events, builds the action callbacks and hands both to InvoiceAddressSelectionContent. That
 * content crossfades between loading, error and content views. In the content state,
 * AddressSelectionContent shows the single suggested address as a card, plus a button for entering
 * a new address. The new-address button and the NoAddressAvailable event both leave through
 * navigateToCheckout.
 */
package fd

import address.AddressOpenedFrom
import address.ShopAddressResult
import addressnavigation.openAddressSelection
import addressstrings.AddressStrings
import app.navigation3.AppNavigator
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import invoiceaddress2.InvoiceAddressSelectionActions
import invoiceaddress2.InvoiceAddressViewModel
import j0.M_2

/**
 * Lays out the headline, the suggested address card and the new-address button. onEdit and
 * onDelete default to no-ops, so the layout still renders when no callbacks are passed.
 */
@Composable
private fun AddressSelectionContent(
    address: ShopAddressResult.ShopCustomerAddress,
    modifier: Modifier = Modifier,
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {}
) {
    // Padding comes before verticalScroll, so the padding stays fixed around the scroll area while
    // the column scrolls inside it.
    Column(modifier = modifier.padding(Dimensions.Spacing.SM_2).verticalScroll(rememberScrollState())) {
        Text(
            text = stringResource(AddressStrings.invoiceAddressSelectionHeadline),
            style = Headline.H3.mato
        )
        VerticalSpacer(Dimensions.Spacing.SM_4)
        // Full name and phone number appear as given. The address spans two lines, for example
        // street "Main St" and house number "5" with zip code "12345" and city "Town" give "Main
        // St 5\n12345 Town". Tapping the card calls onEdit.
        AddressSuggestionCard(
            title = "${address.firstName} ${address.lastName}",
            description = "${address.street} ${address.houseNumber}\n${address.zipCode} ${address.city}",
            detailDescription = address.telephoneNumber,
            actionAndroid = onEdit
        )
        VerticalSpacer(Dimensions.Spacing.SM_2)
        // The button calls onDelete, which the content state wires to starting a new invoice
        // address.
        NewInvoiceAddressButton(
            action = onDelete
        )
    }
}

/**
 * Depends only on its parameters, so any state and callbacks can drive it without a view model.
 */
@Composable
fun InvoiceAddressSelectionContent(
    state: InvoiceAddressViewModel.InvoiceAddressState,
    actions: InvoiceAddressSelectionActions,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        topBar = {
            DefaultTopBar(
                title = stringResource(AddressStrings.invoiceAddressSelectionTitle),
                onNavigate = actions.onNavigationBackClicked,
                navigationIcon = R.drawable.ic_arrow_back
            )
        },
        modifier = modifier
    ) { innerPadding ->
        Crossfade(
            targetState = state,
            animationSpec = tween(durationMillis = 300, easing = M_2.c()),
            label = "State Animator",
            modifier = Modifier.padding(innerPadding),
        ) { targetState ->
            when (targetState) {
                is InvoiceAddressViewModel.InvoiceAddressState.Loading -> LoadingIndicator()

                is InvoiceAddressViewModel.InvoiceAddressState.LoadingError -> {
                    // Both error views pass onRetryClicked wrapped as ActionType.Suspend. The
                    // screen wires that callback to reloading the addresses.
                    LoadingErrorView(
                        action = ActionType.Suspend(actions.onRetryClicked)
                    )
                }

                is InvoiceAddressViewModel.InvoiceAddressState.Content -> {
                    val invoiceAddress = targetState.invoiceAddressSuggestion
                    AddressSelectionContent(
                        address = invoiceAddress,
                        onEdit = { actions.onSuggestedAddressSelected(targetState.invoiceAddressSuggestion) },
                        onDelete = actions.onNewInvoiceAddressClicked
                    )
                }

                is InvoiceAddressViewModel.InvoiceAddressState.NetworkError -> {
                    NetworkErrorView(
                        action = ActionType.Suspend(actions.onRetryClicked)
                    )
                }
            }
        }
    }
}

@Composable
fun InvoiceAddressSelectionScreen(
    viewModel: InvoiceAddressViewModel,
    navigation: AppNavigator,
    modifier: Modifier = Modifier
) {
    // Events are handled once each inside a launched effect, apart from recomposition. A saved
    // address only pops this screen. A missing address moves on to the checkout address selection.
    viewModel.events.collectInLaunchedEffect { event ->
        when (event) {
            is InvoiceAddressViewModel.InvoiceAddressEvent.NoAddressAvailable -> navigateToCheckout(navigation)
            is InvoiceAddressViewModel.InvoiceAddressEvent.AddressSaved -> navigation.navigateBack()
        }
    }

    // Each new state from the view model triggers a recomposition and possibly a crossfade.
    val state by viewModel.state.collectAsState()
    // The action callbacks are rebuilt on every recomposition. Each one only forwards to the view
    // model or the navigator.
    InvoiceAddressSelectionContent(
        state = state,
        actions = InvoiceAddressSelectionActions(
            onSuggestedAddressSelected = { address -> viewModel.saveInvoiceAddress(address) },
            onNewInvoiceAddressClicked = { navigateToCheckout(navigation) },
            onNavigationBackClicked = { navigation.navigateUp() },
            onRetryClicked = { viewModel.loadAddresses() }
        ),
        modifier = modifier
    )
}

// Leaves this screen and opens the address selection in the checkout context.
private fun navigateToCheckout(navigation: AppNavigator) {
    // This screen is left first and the address selection opened second, so the back call acts on
    // this screen and not on the newly opened one.
    navigation.navigateBack()
    navigation.aboutPage.openAddressSelection(AddressOpenedFrom.CHECKOUT)
}
