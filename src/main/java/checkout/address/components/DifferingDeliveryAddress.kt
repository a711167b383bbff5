/*
 * Shows an optional delivery-address section under a switch, with an expand and shrink animation.
 * The public layout keeps its own remembered switch state, starting from isChecked, and passes it
 * to the private section as its visibility. Turning the switch off also calls the clear callback.
 * When isLast is true, neither the switch nor the divider is drawn, so visibility depends only on
 * the first isChecked value.
 */
package checkout.address.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.StringIds
import app.checkout.model.CommonAddress
import checkout.compose.SwitchActionCell
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
private fun DifferingDeliveryAddress(
    address: CommonAddress?,
    isVisible: Boolean,
    isLast: Boolean,
    onAddClick: () -> Unit,
    onChangeClick: () -> Unit
) {
    AnimatedVisibility(
        visible = isVisible,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        Column {
            // The divider separates this section from the switch above it, so it is left out in
            // the isLast case, where no switch is drawn.
            if (!isLast) HorizontalDivider()
            // A null address or one with enabled false falls back to the add button, which calls
            // onAddClick instead of the change action.
            if (address?.enabled == true) DeliveryAddress(onChangeClick, address, isLast)
            else SelectedDeliveryAddressUndefinedButton(onAddClick)
        }
    }
}

@Composable
fun DifferingDeliveryAddressLayout(
    address: CommonAddress?,
    isChecked: Boolean,
    isLast: Boolean,
    onAddDeliverAddressClick: () -> Unit,
    onChangeDeliveryAddressClick: () -> Unit,
    onClearDifferentDeliveryAddress: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Without a key, remember reads isChecked only on first composition, so later changes to
    // isChecked do not reset switchState. SwitchBehaviour.Regular is still given the current
    // isChecked.
    var switchState by remember {
        mutableStateOf(isChecked)
    }
    Column(modifier = modifier) {
        if (!isLast) SwitchActionCell(
            text = stringResource(StringIds.checkoutDifferingDeliveryAddress),
            onCheckAction = {
                switchState = it
                // Switching off drops the differing delivery address
                if (!it) onClearDifferentDeliveryAddress()
            },
            behaviour = SwitchBehaviour.Regular(isChecked))
        DifferingDeliveryAddress(
            address = address,
            isVisible = switchState,
            isLast = isLast,
            onAddClick = onAddDeliverAddressClick,
            onChangeClick = onChangeDeliveryAddressClick
        )
    }
}
