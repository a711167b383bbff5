/*
 * Draws one row with a text label on the left and a switch on the right. The row keeps no state of
 * its own: every toggle goes straight to onCheckAction, and behaviour is handed to PrimarySwitch
 * as given.
 */
package checkout.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
fun SwitchActionCell(
    text: String,
    onCheckAction: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = Dimensions.Spacing.SM_2,
    behaviour: SwitchBehaviour = SwitchBehaviour.Regular(false),
) {
    // Padding comes before background, so the background fills only the inner area and the padded
    // margin stays outside it.
    Row(
        modifier = modifier
            .padding(horizontal = horizontalPadding, vertical = Dimensions.Spacing.SM_1)
            .background(AppColors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all width left after the spacer and switch, keeping the switch
        // at the right end even for long text.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = Body.B1.regular,
        )
        HorizontalSpacer(Dimensions.Spacing.SM_2)
        PrimarySwitch(onCheckedChange = onCheckAction, behaviour = behaviour)
    }
}
