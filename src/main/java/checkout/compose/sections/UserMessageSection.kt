/*
 * Shows the checkout message row and reports each tap to one callback together with a
 * DeliveryMode. UserMessageSection maps the four variants of CheckoutState.MessageState onto two
 * private row builders. The display variants use the delivery title and DeliveryMode.DELIVERY, and
 * the info variants use the pickup title and DeliveryMode.PICKUP. Defined variants show their
 * message as the subtitle and pass it back on tap, undefined variants pass null, and every row
 * ends with a divider.
 */
package checkout.compose.sections

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState
import app.checkout.model.CheckoutState.MessageState.MessageDisplayState.DefinedMessageDisplayState
import app.checkout.model.CheckoutState.MessageState.MessageDisplayState.UndefinedMessageDisplayState
import app.checkout.model.CheckoutState.MessageState.MessageInfoState.DefinedMessageInfoState
import app.checkout.model.CheckoutState.MessageState.MessageInfoState.UndefinedMessageInfoState
import resources.CheckoutIcons
import resources.StringIds
import app.market.DeliveryMode
import checkout.compose.ImageTitleSubtitleActionCell
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * Row for a known message: the click lambda captures the message rendered as the subtitle, so a
 * tap hands back exactly the text the user saw.
 */
@Composable
private fun DefinedUserMessage(
    @StringRes titleId: Int,
    message: String,
    onMessageClick: (message: String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.messageIcon,
            title = stringResource(titleId),
            subtitle = message,
            action = { onDefinedMessageClick(onMessageClick, message) }
        )
        HorizontalDivider()
    }
}


private fun onDefinedMessageClick(onMessageClick: (message: String) -> Unit, message: String) {
    onMessageClick(message)
}


/**
 * Row for a missing message: no subtitle argument is given, so the cell uses its parameter
 * default, and the tap callback carries no text.
 */
@Composable
private fun UndefinedUserMessage(@StringRes titleId: Int, onMessageClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.messageIcon,
            title = stringResource(titleId),
            action = { onUndefinedMessageClick(onMessageClick) }
        )
        HorizontalDivider()
    }
}

private fun onUndefinedMessageClick(onMessageClick: () -> Unit) {
    onMessageClick()
}

@Composable
fun UserMessageSection(
    data: CheckoutState.MessageState,
    onUserMessageClick: (String?, DeliveryMode) -> Unit
) {
    // Defined variants are matched by type because they carry a message; undefined variants are
    // matched by equality against single values. For example, UndefinedMessageInfoState shows the
    // pickup title, and a tap calls onUserMessageClick(null, DeliveryMode.PICKUP).
    when (data) {
        is DefinedMessageDisplayState -> DefinedUserMessage(
            StringIds.deliveryMessageTitle,
            data.message
        ) {
            // A tap on a defined delivery message sends its text with DeliveryMode.DELIVERY; the
            // pickup branch below differs only in title and mode.
            onDeliveryMessageClick(onUserMessageClick, it)
        }
        is DefinedMessageInfoState -> DefinedUserMessage(
            StringIds.pickupMessageTitle,
            data.message
        ) {
            onPickupMessageClick(onUserMessageClick, it)
        }
        UndefinedMessageDisplayState -> UndefinedUserMessage(
            StringIds.deliveryMessageTitle
        ) {
            onUndefinedDeliveryClick(onUserMessageClick)
        }
        UndefinedMessageInfoState -> UndefinedUserMessage(
            StringIds.pickupMessageTitle
        ) {
            onUndefinedPickupClick(onUserMessageClick)
        }
    }
}

/**
 * Both undefined handlers send null as the text, so the receiver can tell that no message exists
 * yet; only the DeliveryMode differs.
 */
private fun onUndefinedPickupClick(onUserMessageClick: (String?, DeliveryMode) -> Unit) {
    onUserMessageClick(null, DeliveryMode.PICKUP)
}

private fun onUndefinedDeliveryClick(onUserMessageClick: (String?, DeliveryMode) -> Unit) {
    onUserMessageClick(null, DeliveryMode.DELIVERY)
}

private fun onPickupMessageClick(
    onUserMessageClick: (String?, DeliveryMode) -> Unit,
    it: String
) {
    onUserMessageClick(it, DeliveryMode.PICKUP)
}

private fun onDeliveryMessageClick(
    onUserMessageClick: (String?, DeliveryMode) -> Unit,
    it: String
) {
    onUserMessageClick(it, DeliveryMode.DELIVERY)
}
