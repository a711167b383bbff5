/*
 * Shows the bonus balance widget, choosing error, loaded or loading content from the view model's
 * balance state. Balance and transactions are both collected with lifecycle awareness. The view
 * model's reload is requested on each resume.
 */
package app.bonus.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bonus.balance.ui.BonusBalanceCard
import bonus.view.BonusBalanceWidgetActions
import app.history.SubscriptionState
import app.history.TransactionHistory
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.values.Dimensions.Spacing
import app.bonus.subscription.BonusBalanceViewModel

@Composable
fun BonusBalanceWidget(
    viewModel: BonusBalanceViewModel,
    actions: BonusBalanceWidgetActions,
    modifier: Modifier = Modifier
) {
    val balance by viewModel.balance.collectAsStateWithLifecycle()
    val transactions by viewModel.transactions.collectAsStateWithLifecycle()
    // Any transaction state other than TransactionHistoryState gives null, so the card is passed
    // null instead of history data until the history has that state.
    val transactionData = (transactions as? TransactionHistory.TransactionHistoryState)?.data
    // reload is tied to onResume, so it runs again each time the screen resumes, not just on first
    // composition.
    ListenToLifecycleEvents(
        onResume = { viewModel.reload() }
    )
    Box(
        modifier = modifier.padding(
            start = Spacing.SM_2,
            top = Spacing.SM_1,
            end = Spacing.SM_2,
            bottom = Spacing.SM_1
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Binding balance to a local val allows the smart cast to Loaded, because a delegated
        // property cannot be smart-cast.
        when (val state = balance) {
            // The error card and the loaded card share the same onClick action.
            SubscriptionState.Error -> BonusBalanceWidgetError(onClick = actions.onClick)
            is SubscriptionState.Loaded -> {
                BonusBalanceCard(
                    state.data.overview.balance,
                    transactionData,
                    actions.onClick
                )
            }

            SubscriptionState.Loading -> BonusBalanceWidgetLoading()
        }
    }
}
