/*
 * Shows a bottom sheet where the user leaves the bonus program, and shows their bonus balance
 * first if they have one. LogoutBottomSheetScreen holds the screen state. It reads the balance
 * from one view model and unsubscribe events from the other, then passes a LogoutActions bundle
 * down to the stateless LogoutBottomSheetContent. Confirming sets a loading flag and asks the
 * shared view model to unsubscribe. A success event stops bonus tracking and navigates back, while
 * a failure event clears the loading flag and opens a retry dialog.
 */
package bonus.logout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.history.SubscriptionState
import app.mappers.PriceFormatter3
import app.navigation3.AppNavigator
import app.push.subscription.PushSubscriptionState
import app.resources.ExtraResourceIds
import app.resources.DrawableIds
import app.resources.ResourceIds
import bonus.optout.BonusOptOutTracker
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.text.styled.StyledHtmlText
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import logout.LogoutActions

/**
 * Owns all mutable state for the sheet; the private composables below only read parameters and
 * call back through LogoutActions.
 */
@Composable
fun LogoutBottomSheetScreen(
    navigation: AppNavigator,
    balanceViewModel: BonusBalanceViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    tracking: BonusOptOutTracker,
    modifier: Modifier = Modifier,
) {
    // trackOptOut is the destroy callback with no condition, so it runs whether the user
    // unsubscribed or just dismissed the sheet.
    ListenToLifecycleEvents(
        onDestroy = { tracking.trackOptOut() },
    )
    val subscriptionState by balanceViewModel.balance.collectAsState()
    // Both flags survive recomposition through remember, and changing either one recomposes this
    // function.
    var showUnsubscribingFailedDialog by remember { mutableStateOf(false) }
    // Drives the confirm button's loading indicator. It turns true on each unsubscribe request and
    // false only when a failure event arrives.
    var showTrackOptOut by remember { mutableStateOf(false) }
    // Built on every composition. The lambdas write the remembered flags, so taps from the content
    // update this screen's state.
    val logoutActions = LogoutActions(
        onDismissClick = { navigation.navigateBack() },
        onBonusOptOutClick = {
            showTrackOptOut = true
            subscriptionViewModel.unsubscribeFromBonusProgram()
        },
        onCreditRedemptionInfoClick = {
            navigation.getBonusNavigation().openCreditRedemptionInfo()
        },
    )
    // Only the two unsubscribe outcomes act here; the subscribe and push-request events from the
    // same stream are ignored.
    subscriptionViewModel.events.collectInLaunchedEffect {
        when (it) {
            is PushSubscriptionState.SubscriptionFailed -> {
                // ignore
            }

            is PushSubscriptionState.SubscribedSuccessfully -> {
                // ignore
            }

            is PushSubscriptionState.UnsubscribingFailed -> {
                // The dialog is drawn after the sheet content, so it appears over the sheet while
                // the sheet stays composed.
                showUnsubscribingFailedDialog = true
                // Stops the spinner on the confirm button while the dialog asks whether to retry.
                showTrackOptOut = false
            }

            is PushSubscriptionState.UnsubscribedSuccessfully -> {
                // Tracking is stopped before leaving the screen.
                tracking.stopBonus()
                navigation.navigateBack()
            }

            is PushSubscriptionState.EligibleForPushRequest -> {
                // ignore
            }
        }
    }

    LogoutBottomSheetContent(
        subscriptionState = subscriptionState,
        isLoading = showTrackOptOut,
        actions = logoutActions,
        modifier = modifier,
    )

    // Retrying repeats what the confirm button does. Cancelling navigates back and closes the
    // whole sheet, not only the dialog.
    if (showUnsubscribingFailedDialog) {
        UnsubscribingFailedDialog(
            onConfirm = {
                showUnsubscribingFailedDialog = false
                showTrackOptOut = true
                subscriptionViewModel.unsubscribeFromBonusProgram()
            },
            onDismiss = {
                showUnsubscribingFailedDialog = false
                navigation.navigateBack()
            },
        )
    }
}

/**
 * A full-width rounded row with a badge icon, a bold label and the formatted amount.
 */
@Composable
private fun BonusBalanceDisplay(text: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.bonusBackground,
    ) {
        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_bonus_badge),
                contentDescription = null,
            )
            // weight(1f) makes the label take the free width, which pushes the amount to the row's
            // end.
            Text(
                text = stringResource(ResourceIds.bonus_logout_balance_label),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                style = Body.B2.regular,
            )
            Text(text = text, style = Headline.H3.mato)
        }
    }
}

/**
 * Stateless rendering of the sheet: its layout changes only with the balance and the loading flag.
 */
@Composable
private fun LogoutBottomSheetContent(
    subscriptionState: SubscriptionState,
    isLoading: Boolean,
    actions: LogoutActions,
    modifier: Modifier = Modifier,
) = AppTheme {
    BottomSheet(
        title = stringResource(ResourceIds.bonus_logout_title),
        onDismissClick = actions.onDismissClick,
        modifier = modifier,
    ) {
        // Loading and Error both count as zero, so the sheet shows the no-balance layout until a
        // Loaded state with a positive balance arrives.
        val bonusBalance = when (subscriptionState) {
            is SubscriptionState.Loaded -> subscriptionState.data.overview.balance
            SubscriptionState.Loading, SubscriptionState.Error -> 0
        }
        // A balance of 0 or less counts as no balance. For example, 250 turns on the balance row,
        // the other description string and the redemption link; 0 turns them all off.
        val hasBonusBalance = bonusBalance > 0
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (hasBonusBalance) {
                // The raw balance goes to PriceFormatter3.formatCents unchanged, so formatting
                // depends on that formatter's unit.
                BonusBalanceDisplay(PriceFormatter3.formatCents(bonusBalance))
                VerticalSpacer(height = Dimensions.Spacing.SM_2)
            }
            // The description string matches the layout variant, so text about a balance never
            // shows without the balance row above it.
            StyledHtmlText(
                htmlString = stringResource(
                    if (hasBonusBalance) {
                        ResourceIds.bonus_logout_description_with_balance
                    } else ResourceIds.bonus_logout_description,
                ),
                textAppearance = ExtraResourceIds.resIdSingle,
            )

            // With a balance, the redemption-info link and its spacers fill the gap above the
            // buttons; without one, a single MD_1 spacer does.
            if (hasBonusBalance) {
                VerticalSpacer(height = Dimensions.Spacing.SM_1)
                IconEndCompactTextLink(
                    text = stringResource(ResourceIds.bonus_logout_credit_redemption_info),
                    onClick = actions.onCreditRedemptionInfoClick,
                    endIconRes = DrawableIds.ic_link_arrow,
                    contentPadding = PaddingValues(Dimensions.Spacing.NONE),
                )
                VerticalSpacer(height = Dimensions.Spacing.SM_3)
            } else {
                VerticalSpacer(height = Dimensions.Spacing.MD_1)
            }
            // While isLoading is true the button shows its indicator; its click still calls
            // onBonusOptOutClick.
            PrimaryButton(
                text = stringResource(id = ResourceIds.bonus_logout_confirm),
                showLoadingIndicator = isLoading,
                onClick = actions.onBonusOptOutClick,
                modifier = Modifier.fillMaxWidth(),
            )
            VerticalSpacer(height = Dimensions.Spacing.SM_2)
            // Cancel shares onDismissClick with the sheet's own close action, so both simply
            // navigate back.
            SecondaryButton(
                text = stringResource(id = ResourceIds.bonus_logout_cancel),
                onClick = actions.onDismissClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Thin wrapper that fills SimpleAlertDialog with the fixed unsubscribe-failure strings and
 * forwards both callbacks unchanged.
 */
@Composable
private fun UnsubscribingFailedDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.bonus_logout_unsubscribe_failed_title),
        text = stringResource(ResourceIds.bonus_logout_unsubscribe_failed_message),
        confirmText = stringResource(ResourceIds.bonus_logout_unsubscribe_failed_retry),
        dismissText = stringResource(ResourceIds.bonus_logout_unsubscribe_failed_cancel),
        onConfirmClicked = onConfirm,
        onDismissClicked = onDismiss,
    )
}
