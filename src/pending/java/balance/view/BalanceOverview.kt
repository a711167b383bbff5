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
import app.bonus.overview.balanceOverviewLoading
import app.bonus.overview.blockedBalanceCard
import app.bonus.overview.DeactivateBalanceCard
import app.bonus.overview.ThresholdNotReachedCard
import app.history.BalanceActions
import app.history.SubscriptionState
import app.household.VeldeDexState
import app.household.VeldeDexState.ErrorState
import app.household.VeldeDexState.LoadingState
import app.household.VeldeDexState.NetworkErrorState
import app.household.VeldeDexState.ReceivingOutData
import app.household.model.HouseholdStatus
import app.mappers.PriceFormatter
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
    // Compact widths get SM_2. Every other size class gets MD_2.
    val paddingNormal = if (widthSizeClass == WindowWidthSizeClass.Compact) {
        Dimensions.Spacing.SM_2
    } else {
        Dimensions.Spacing.MD_2
    }
    // Vertical padding has three tiers: SM_3 for Compact, LG_6 for Expanded, and MD_2 for anything
    // else.
    val paddingLarge = when (widthSizeClass) {
        WindowWidthSizeClass.Compact -> Dimensions.Spacing.SM_3
        WindowWidthSizeClass.Expanded -> Dimensions.Spacing.LG_6
        else -> Dimensions.Spacing.MD_2
    }

    // Two header columns are used only when household data has arrived and createdAt equals
    // EXISTS. Loading and error states fall back to one column.
    val headerColumns = if (householdState is ReceivingOutData && householdState.veldeDex.createdAt == HouseholdStatus.EXISTS) {
        2
    } else 1

    when (balanceState) {
        is SubscriptionState.Content -> {
            Column(
                modifier = Modifier
                    .padding(vertical = paddingLarge),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BalanceHeader(
                    balance = balanceState.balance,
                    gridWidth = headerColumns,
                )
                HouseholdContent(householdState)
                VerticalSpacer(Dimensions.Spacing.SM_3)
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
                padding = paddingNormal,
                modifier = Modifier.padding(vertical = paddingLarge),
            )
        }
        SubscriptionState.Loading -> {
            balanceOverviewLoading(
                padding = paddingNormal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = paddingLarge),
            )
        }
    }

    // This is checked after and independently of the balance state, so the dialog can appear over
    // content, error or loading.
    if (showErrorDialog) {
        DeactivateBalanceErrorDialog(
            text = actions.tryAgainText,
            onDismiss = actions.dismissErrorDialog,
        )
    }
}

@Composable
private fun BalanceUsageCardContent(
    balanceContent: SubscriptionState.Content,
    widthSizeClass: Int,
    padding: Dp,
    actions: BalanceActions,
) {
    val isBalanceInactive =
        balanceContent.balance.overview.configuration == BonusBalance.AccountStatus.INACTIVE
    val thresholdUpgradeCents = balanceContent.balance.overview.thresholdUpgradeCents
    val requiredCents = balanceContent.balance.overview.requiredCents
    val thresholdLevelCents = balanceContent.balance.thresholdLevel.cents

    // Branch order decides which card wins. An inactive account always shows the blocked card,
    // even with required cents above zero. Required cents outrank the threshold check. The
    // activate button appears only once the upgrade amount has reached the threshold level and is
    // above zero. Otherwise nothing is shown.
    when {
        isBalanceInactive -> {
            blockedBalanceCard(
                activateCallback = actions.activateBalance,
                padding = padding,
            )
        }
        requiredCents > 0 -> {
            DeactivateBalanceCard(
                deactivateCallback = actions.tryAgainText,
                requiredCents = requiredCents,
                widthSizeClass = widthSizeClass,
                padding = padding,
            )
        }
        thresholdUpgradeCents < thresholdLevelCents -> {
            ThresholdNotReachedCard(
                amount = PriceFormatter.formatCents(thresholdLevelCents - thresholdUpgradeCents),
                padding = padding,
                widthSizeClass = widthSizeClass,
            )
        }
        thresholdUpgradeCents > 0 -> {
            ActivateBalanceButton(
                buttonText = actions.activateText,
                padding = padding,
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
                accountUserInitial = householdState.userNameFirstLetter,
            )
        }

        // These states draw nothing, so the balance header and cards still render while the
        // household loads or fails.
        LoadingState, is ErrorState, NetworkErrorState -> Unit
    }
}
