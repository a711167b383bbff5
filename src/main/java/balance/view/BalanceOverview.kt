/*
 * Renders the bonus balance screen from two separate states. The subscription state picks one of
 * three views: a loaded layout, an error view with retry, or a loading placeholder. The household
 * state adds a household section and decides whether the header spans one or two columns. Paddings
 * are chosen once from the window width class and passed down to every branch. In the loaded
 * layout, a private helper picks at most one usage card from the account status, activated amount,
 * balance and activation threshold. The deactivation error dialog depends only on the caller's
 * flag and the shared actions object.
 */
package balance.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.bonus.BonusBalance
import app.bonus.header.BalanceHeader
import app.bonus.household.HouseholdDisplay
import app.bonus.overview.ActivateBalanceButton
import app.bonus.overview.BalanceOverviewError
import app.bonus.overview.BalanceOverviewLoading
import app.bonus.overview.BlockedBalanceCard
import app.bonus.overview.DeactivateBalanceCard
import app.bonus.overview.ThresholdNotReachedCard
import model.BalanceActions
import app.history.SubscriptionState
import bonus.household.viewmodel.VeldeDexState
import bonus.household.viewmodel.VeldeDexState.ErrorState
import bonus.household.viewmodel.VeldeDexState.LoadingState
import bonus.household.viewmodel.VeldeDexState.NetworkErrorState
import bonus.household.viewmodel.VeldeDexState.ContentState as ReceivingOutData
import veldedex.VeldeDexState as HouseholdStatus
import app.mappers.PriceFormatter3 as PriceFormatter
import compose.singletons.DeactivateBalanceErrorDialog
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun BalanceOverview(
    balanceState: SubscriptionState,
    householdState: VeldeDexState,
    showErrorDialog: Boolean,
    actions: BalanceActions,
    widthSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    // Compact windows get the smaller spacing, while every other width class shares MD_2.
    val paddingNormal = if (widthSizeClass == WindowWidthSizeClass.Compact) {
        Dimensions.Spacing.SM_2
    } else {
        Dimensions.Spacing.MD_2
    }
    // Vertical padding has three steps: Compact uses SM_3, Expanded uses LG_6, and any other
    // class, such as Medium, falls back to MD_2.
    val paddingLarge = when (widthSizeClass) {
        WindowWidthSizeClass.Compact -> Dimensions.Spacing.SM_3
        WindowWidthSizeClass.Expanded -> Dimensions.Spacing.LG_6
        else -> Dimensions.Spacing.MD_2
    }

    // Two columns only when household data has loaded and reports an existing household; loading,
    // either error state or a non-existing household all give one column.
    val headerColumns = if (householdState is ReceivingOutData && householdState.veldeDex.householdState == HouseholdStatus.EXISTS) {
        2
    } else 1

    when (balanceState) {
        is SubscriptionState.Loaded -> {
            Column(
                modifier = Modifier
                    .padding(vertical = paddingLarge),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BalanceHeader(
                    balance = balanceState.data,
                    gridWidth = headerColumns,
                )
                HouseholdContent(householdState)
                VerticalSpacer(Dimensions.Spacing.SM_3)
                // The header column count, not the window width class, is what fills the Int
                // parameter here.
                BalanceUsageCardContent(
                    balanceContent = balanceState,
                    widthSizeClass = headerColumns,
                    padding = paddingNormal,
                    actions = actions,
                )
            }
        }
        SubscriptionState.Error -> {
            BalanceOverviewError(
                onRetry = actions.retryTextComposable,
                horizontalPadding = paddingNormal,
                modifier = Modifier.padding(vertical = paddingLarge),
            )
        }
        SubscriptionState.Loading -> {
            BalanceOverviewLoading(
                width = paddingNormal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = paddingLarge),
            )
        }
    }

    // Drawn after and on top of whichever balance branch is active, including loading and error.
    if (showErrorDialog) {
        DeactivateBalanceErrorDialog(
            onRetry = actions.tryAgainText,
            onClose = actions.dismissErrorDialog,
        )
    }
}

/**
 * Branches are checked in order and the first match wins, so an inactive account hides every
 * amount-based card even when amounts are set.
 */
@Composable
private fun BalanceUsageCardContent(
    balanceContent: SubscriptionState.Loaded,
    widthSizeClass: Int,
    padding: Dp,
    actions: BalanceActions,
) {
    val isBalanceInactive =
        balanceContent.data.overview.accountStatus == BonusBalance.AccountStatus.INACTIVE
    val thresholdUpgradeCents = balanceContent.data.overview.balance
    val requiredCents = balanceContent.data.overview.activatedAmount
    val thresholdLevelCents = balanceContent.data.configuration.lowerActivationThreshold

    when {
        isBalanceInactive -> {
            BlockedBalanceCard(
                onAction = actions.activateBalance,
                width = padding,
            )
        }
        // A positive activated amount takes precedence over the threshold check below.
        requiredCents > 0 -> {
            DeactivateBalanceCard(
                onDeactivateBalance = actions.tryAgainText,
                amountCents = requiredCents,
                count = widthSizeClass,
                cardWidth = padding,
            )
        }
        // For example, a balance of 300 with a threshold of 500 shows the card with the formatted
        // difference of 200 cents; a balance equal to the threshold skips this card.
        thresholdUpgradeCents < thresholdLevelCents -> {
            ThresholdNotReachedCard(
                difference = PriceFormatter.formatCents(thresholdLevelCents - thresholdUpgradeCents),
                width = padding,
                threshold = widthSizeClass,
            )
        }
        // Reached only once the balance meets the threshold; with a balance of 0 and a threshold
        // of 0 nothing is shown.
        thresholdUpgradeCents > 0 -> {
            ActivateBalanceButton(
                onActivateBalance = actions.activateText,
                horizontalPadding = padding,
            )
        }
        else -> Unit
    }
}

@Composable
private fun HouseholdContent(householdState: VeldeDexState) {
    when (householdState) {
        is ReceivingOutData -> {
            HouseholdDisplay(
                veldeDex = householdState.veldeDex,
                userNameFirstLetter = householdState.userNameFirstLetter,
            )
        }

        // Non-content states render nothing, leaving only the spacer and usage card below the
        // header.
        LoadingState, is ErrorState, NetworkErrorState -> Unit
    }
}
