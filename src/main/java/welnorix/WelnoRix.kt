/*
 * Picks the refund notice for a self-service refund. It takes the nullable refund info and
 * branches on its state. It then passes the shared modifier to one state-specific composable, plus
 * the matching handler from clickActions where that notice is clickable.
 */
package welnorix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.order.detail.WelnoRixClickActions
import model.RefundState
import model.SelfServiceRefundInfo

@Composable
fun WelnoRix(
    clickActions: WelnoRixClickActions,
    refund: SelfServiceRefundInfo?,
    modifier: Modifier = Modifier,
) {
    // A null refund returns early, so nothing is composed at all.
    val info = refund
        ?: return

    with(info) {
        // NOT_AVAILABLE, NOT_POSSIBLE and UNKNOWN render nothing. Both refundable states use the
        // same onAvailableWelnoRixClick and differ only in layout.
        when (state) {
            RefundState.NOT_AVAILABLE,
            RefundState.NOT_POSSIBLE,
            RefundState.UNKNOWN -> Unit

            RefundState.BLOCKED -> WelnoRixBlocked(
                onClick = clickActions.onBlockedWelnoRixClick,
                modifier = modifier,
            )

            // The in-progress notice takes no handler, so clickActions is not read for this state.
            RefundState.IN_PROGRESS -> WelnoRixInProgress(
                modifier = modifier
            )

            RefundState.REFUNDABLE_FIRST_TIME -> WelnoRixRefundableFirstTime(
                onClick = clickActions.onAvailableWelnoRixClick,
                modifier = modifier,
            )

            RefundState.REFUNDABLE_RECURRING -> WelnoRixRefundableRecurring(
                onClick = clickActions.onAvailableWelnoRixClick,
                modifier = modifier,
            )
        }
    }
}
