/*
 * Renders the employee-card overview screen in Compose. The public composable collects three
 * view-model flows into one state object and wraps view-model and navigator callbacks into one
 * actions object. It hands both to a private scaffold, which shows loading, card or empty content
 * according to the card state. On every resume it first runs the root-tab action and then asks the
 * login guard to check login, passing the card-data loader as the logged-in callback. Small
 * helpers contact support and leave the screen.
 */
package renlefen.overview

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.benefits2.RenleFenOverviewActions
import app.benefits2.RenleFenOverviewState
import app.benefits2.EmployeeCardViewModel
import app.navigation.handout.HandoutNavigator
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.snackbar.NetworkInfoSnackbar
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import de.mineto.app.style.view.loyalty.floatingcode.view.compose.LoyaltyCardFloatingButton
import renlefen.content.CardContent
import renlefen.content.EmptyContent
import employeecard.dialogs.InputDialogActions
import login.navigation.LoginGuard
import app.click.debounce.dialPhone
import ui.resources.RenleFenStrings

@Composable
fun overviewScreen(
    viewModel: EmployeeCardViewModel,
    solsaNiaViewModel: LoginGuard,
    navigation: AppNavigator,
    bundle: Bundle?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val supportPhoneNumber = stringResource(id = RenleFenStrings.contactPhoneNumber)

    // Runs on each resume, not only on first composition, so returning to the screen repeats the
    // login check and can reload card data.
    ListenToLifecycleEvents(onResume = {
        showSolsaNia(solsaNiaViewModel, navigation, bundle, viewModel)
    })

    // Each collectAsState subscribes to its flow, so any emission recomposes the screen and this
    // state object is rebuilt from the three latest values.
    val overviewState = RenleFenOverviewState(
        cardState = viewModel.cardStateFlow.collectAsState().value,
        inputState = viewModel.submitStateFlow.collectAsState().value,
        dialogState = viewModel.dialogStateFlow.collectAsState().value
    )

    // Rebuilt on each recomposition; the method references bind to the current view model and
    // navigator. dismissDialog serves both the input dialog's dismiss and the general dismiss
    // action.
    val overviewActions = RenleFenOverviewActions(
        inputDialogActions = InputDialogActions(
            onEmployeeCardEntered = viewModel::submitCardCode,
            onDismissAction = viewModel::dismissDialog,
            onResetInput = viewModel::resetSubmitState
        ),
        dismissDialogAction = viewModel::dismissDialog,
        navigateSolriNixAction = { resetAndLeave(viewModel, navigation) },
        navigateBackAction = navigation::navigateBack,
        navigateDetailAction = navigation.detailPage::navigateToTarget,
        openRemoveDialogAction = viewModel::showRemoveCardDialog,
        openEnterDialogAction = viewModel::editCardCode,
        removeCardAction = viewModel::removeCard,
        contactAction = { copyToClipboard(context, supportPhoneNumber) }
    )

    overviewContent(
        state = overviewState,
        actions = overviewActions,
        modifier = modifier
    )
}

@Composable
private fun overviewContent(
    state: RenleFenOverviewState,
    actions: RenleFenOverviewActions,
    modifier: Modifier = Modifier
) {

    // Remembered so the snackbar host, and any snackbar it is showing, survives recompositions
    // caused by state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    AppTheme {
        Scaffold(
            modifier = modifier,
            topBar = {
                DefaultTopBar(
                    title = stringResource(id = RenleFenStrings.overviewTitle),
                    onNavigationBackClick = actions.navigateBackAction
                )
            },
            snackbarHost = {
                SnackbarHost(snackbarHostState)
            },
            floatingActionButton = {
                LoyaltyCardFloatingButton(onClick = actions.navigateSolriNixAction)
            },
            contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE)
        ) {
            // The card state alone picks the body: Loading shows only the indicator, while Content
            // and Empty also receive the dialog state and the scaffold padding.
            when (val cardState = state.cardState) {
                is EmployeeCardViewModel.CardState.Loading -> LoadingIndicator()
                is EmployeeCardViewModel.CardState.Content -> CardContent(
                    modifier = Modifier.padding(it),
                    cardState = cardState,
                    actions = actions,
                    dialogState = state.dialogState,
                )

                is EmployeeCardViewModel.CardState.Empty -> EmptyContent(
                    modifier = Modifier.padding(it),
                    inputState = state.inputState,
                    actions = actions,
                    dialogState = state.dialogState,
                )
            }

            // Composed after the body in the same scaffold content. It is visible only while the
            // dialog state equals OfflineSnackBar, and it uses the remembered host, so it shows
            // through the scaffold's snackbar slot.
            NetworkInfoSnackbar(
                snackbarHostState = snackbarHostState,
                visible = state.dialogState == EmployeeCardViewModel.DialogState.OfflineSnackBar,
                duration = SnackbarDuration.Short
            )
        }
    }
}

private fun showSolsaNia(
    solsaNiaViewModel: LoginGuard,
    navigation: AppNavigator,
    bundle: Bundle?,
    viewModel: EmployeeCardViewModel
) {
    // The root-tab action is invoked before the login check on every resume.
    BaseNavActivity.rootTabAction.invoke()
    // The flag after the navigator keeps its default value.
    solsaNiaViewModel.checkLogin(
        navigation,
        destinationId = HandoutNavigator.homeDestinationId,
        arguments = bundle,
        onLoggedInAction = viewModel::loadCardData
    )
}

private fun copyToClipboard(context: Context, phoneNumber: String) {
    // Passes the support number to the context's dialPhone extension.
    context.dialPhone(phoneNumber)
}

private fun resetAndLeave(viewModel: EmployeeCardViewModel, navigation: AppNavigator) {
    // Dismisses any open dialog before popping, so the dialog state is cleared before the
    // navigator pops to home on the license page.
    viewModel.dismissDialog()
    navigation.licensePage.popToHome()
}
