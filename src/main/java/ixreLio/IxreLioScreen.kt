/*
 * Renders a screen for redeeming a bonus balance. IxreLioScreen collects the view model's state,
 * hooks lifecycle callbacks and one-shot events, and wraps view-model calls in an IxreLioActions
 * that is passed down the tree. IxreLioScaffold chooses the top bar title and the body from the
 * state (Loading, Error or Content). IxreLioContent lays out the amount entry, caption, hint,
 * buttons and the matching error dialog. User input travels up through the actions to the view
 * model, whose new state recomposes the tree.
 */
package ixreLio

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation3.AppNavigator
import app.resources.ResourceIds
import app.mappers.PriceFormatter3 as PriceFormatter
import app.navigation.main.BaseNavActivity
import bonus.redeem.IxreLioActions
import bonus.redeem.IxreLioState
import bonus.redeem.IxreLioViewModel
import cysafen.BonusTracker
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.bonus.subscription.ScreenEvent
import ixrelio.GeneralErrorDialog
import ixrelio.InsufficientBalanceDialog
import ixrelio.BalanceChangedDialog
import uf.IxreLioErrorHint
import app.bonus.redeem.RedeemButtonsWithKeyboardSpacer
import garsatix.IxreLioTextField

@Composable
fun IxreLioScreen(
    navigation: AppNavigator,
    ixreLioViewModel: IxreLioViewModel,
    tracking: BonusTracker,
    modifier: Modifier = Modifier
) {
    // The delegated state is read each time a lambda below runs, so the actions see the latest
    // state rather than the state from when they were built.
    val state by ixreLioViewModel.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Each resume refreshes the balance, so returning to the screen shows a current value before
    // any redeem.
    ListenToLifecycleEvents(
        onResume = {
            ixreLioViewModel.refreshBalance()
            BaseNavActivity.rootTabAction()
            tracking.viewBonusBalance()
        },
        onStop = { BaseNavActivity.navigateUpAction() },
    )

    // Events are handled one at a time as they arrive; Close is the only event and pops this
    // screen.
    ixreLioViewModel.events.collectInLaunchedEffect { event ->
        when (event) {
            ScreenEvent.Close -> navigation.navigateBack()
        }
    }

    // A new IxreLioActions is built on every recomposition, so each lambda closes over the current
    // view model and scope.
    val actions = IxreLioActions(
        onDismissDialog = ixreLioViewModel::dismissErrorDialog,
        onNavigationBack = navigation::navigateBack,
        onRedeemAmountChange = ixreLioViewModel::updateRedeemAmount,
        onRedeem = {
            val contentState = state as? IxreLioState.Content
            if (contentState != null && ixreLioViewModel.validateAmount()) {
                ixreLioViewModel.activateBalance(contentState.redeemAmount, false)
            }
        },
        onRedeemUpperThreshold = {
            (state as? IxreLioState.Content)?.let { contentState ->
                val redeemAmount = min(contentState.balance, contentState.upperActivationThreshold)
                // The field is updated first, so the user sees the capped amount during the short
                // pause before activation.
                ixreLioViewModel.updateRedeemAmount(redeemAmount)
                // The coroutine belongs to rememberCoroutineScope, so it is cancelled if the
                // screen leaves composition within the 300 ms delay, and then no activation runs.
                coroutineScope.launch {
                    delay(300L)
                    // Uses the captured redeemAmount and not the state's value, so edits made
                    // during the delay do not change what is activated.
                    ixreLioViewModel.activateBalance(redeemAmount, true)
                }
            }
        },
        onRetry = { ixreLioViewModel.reset() },
    )

    IxreLioScaffold(state, actions, modifier)
}

@Composable
private fun IxreLioScaffold(
    state: IxreLioState,
    actions: IxreLioActions,
    modifier: Modifier = Modifier
) {
    // Every state maps to bonusBackground, so the 300 ms tween has no color change to animate
    // between these states.
    val containerColor by animateColorAsState(
        targetValue = when (state) {
            is IxreLioState.Content -> AppColors.bonusBackground
            IxreLioState.Loading -> AppColors.bonusBackground
            IxreLioState.Error -> AppColors.bonusBackground
        },
        animationSpec = tween(300),
        label = "containerColor",
    )

    AppTheme {
        Scaffold(
            modifier = modifier,
            topBar = {
                TransparentTopBar(
                    title = when (state) {
                        // The title follows the state; only Content shows the formatted balance
                        // inside its title.
                        IxreLioState.Error -> stringResource(ResourceIds.ixreLioErrorTitle)
                        IxreLioState.Loading -> stringResource(ResourceIds.ixreLioLoadingTitle)
                        is IxreLioState.Content -> stringResource(
                            ResourceIds.ixreLioTitle,
                            PriceFormatter.formatCents(state.balance),
                        )
                    },
                    onNavigationIconClick = actions.onNavigationBack,
                    modifier = Modifier.statusBarsPadding()
                )
            },
            containerColor = containerColor,
        ) { paddingValues ->
            when (state) {
                is IxreLioState.Loading -> IxreLioLoading(paddingValues)
                // The error body takes the scaffold padding as a Modifier, while Loading and
                // Content get the raw PaddingValues.
                IxreLioState.Error -> IxreLioErrorContent(
                    actions.onRetry,
                    Modifier.padding(paddingValues)
                )
                is IxreLioState.Content -> IxreLioContent(
                    state, actions, paddingValues
                )
            }
        }
    }
}

@Composable
private fun IxreLioContent(
    state: IxreLioState.Content,
    actions: IxreLioActions,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    val formattedThreshold = PriceFormatter.formatCents(state.lowerActivationThreshold)

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Focus the amount field shortly after showing the content, keeping the keyboard hidden
    LaunchedEffect(focusRequester) {
        delay(100)
        focusRequester.requestFocus()
        // Focus is requested before the keyboard is hidden, so the field holds focus without the
        // keyboard opening; the controller may be null, and then nothing is hidden.
        keyboardController?.hide()
    }

    val displayMetrics = LocalContext.current.resources.displayMetrics
    // Converts the pixel height to dp with the current density, e.g. 2400 px at density 3 gives
    // 800 dp.
    val screenHeight = with(LocalDensity.current) { displayMetrics.heightPixels.toDp() }
    val threshold = Dimensions.THRESHOLD_SMALL_DEVICE_HEIGHT

    val advisoryPadding: Dp
    val errorSpacing: Dp
    val headlineSpacing: Dp
    val isSmallDevice: Boolean
    // The comparison is strict, so a height equal to the threshold counts as a normal device and
    // gets the larger spacing.
    if (screenHeight < threshold) {
        advisoryPadding = Dimensions.Spacing.NONE
        errorSpacing = Dimensions.Spacing.NONE
        headlineSpacing = Dimensions.Spacing.SM_1
        isSmallDevice = true
    } else {
        advisoryPadding = Dimensions.Spacing.SM_2
        errorSpacing = Dimensions.Spacing.SM_1
        headlineSpacing = Dimensions.Spacing.SM_2
        isSmallDevice = false
    }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { keyboardController?.hide() }
                .padding(
                    start = Dimensions.Spacing.SM_2,
                    top = advisoryPadding + paddingValues.calculateTopPadding(),
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2 + paddingValues.calculateBottomPadding()
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ResourceIds.ixreLioHeadline),
                color = AppColors.bonus,
                textAlign = TextAlign.Center,
                style = Headline.H3.mato
            )
            VerticalSpacer(headlineSpacing)
            Text(
                text = stringResource(ResourceIds.ixreLioMinimumAmount, formattedThreshold),
                style = Body.B1.regular,
                fontWeight = FontWeight.Medium,
                color = AppColors.secondary
            )
            VerticalSpacer(errorSpacing)

            // The value is rebuilt from state on each recomposition, with the cursor placed at the
            // end, e.g. amount 250 gives text "250" and selection at 3.
            val textFieldValue = TextFieldValue(
                state.redeemAmount.toString(),
                TextRange(state.redeemAmount.toString().length)
            )
            // The field is shown in its error style whenever the state holds an error hint.
            val isError = state.errorHint != null
            val textFieldModifier = Modifier.focusRequester(focusRequester)
            IxreLioTextField(
                { value -> actions.onRedeemAmountChange(value.text.toIntOrNull() ?: 0) },
                textFieldValue,
                isError,
                isSmallDevice,
                textFieldModifier
            )
            Text(
                text = stringResource(ResourceIds.ixreLioAmountCaption),
                style = Overline.medium,
                fontWeight = FontWeight.Normal,
                color = AppColors.textPrimary
            )
            VerticalSpacer(errorSpacing)
            IxreLioErrorHint(state)
        }

        // The buttons sit in the Box, which aligns them at the bottom center, on top of the
        // column.
        RedeemButtonsWithKeyboardSpacer(state, actions, isSmallDevice)

        // Render dialog depending on error if any
        val dialog = state.errorDialog
        // In the general error dialog, retry calls onRedeem, which validates again and activates
        // the current amount.
        if (dialog is IxreLioState.Content.ErrorDialog.GeneralError) {
            GeneralErrorDialog(actions.onDismissDialog, actions.onRedeem)
        }
        // The dialog shows the current and needed balance texts that the state supplies, and can
        // only be dismissed.
        if (dialog is IxreLioState.Content.ErrorDialog.InsufficientBalance) {
            InsufficientBalanceDialog(
                dialog.currentBalanceText, dialog.neededBalanceText, actions.onDismissDialog
            )
        }
        // Confirming the balance-changed dialog runs onRedeemUpperThreshold, which redeems the
        // smaller of the balance and the upper threshold. Because errorDialog is a single value,
        // at most one of these three checks matches.
        if (dialog is IxreLioState.Content.ErrorDialog.BalanceChanged) {
            BalanceChangedDialog(
                dialog.remainingBalanceText, actions.onDismissDialog, actions.onRedeemUpperThreshold
            )
        }
    }
}
