/*
 * Renders a full-width secondary button that shows the balance activation text, tinted with the
 * bonus background colour, and calls onActivateBalance when pressed.
 */
package app.bonus.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.button.secondary.secondaryButtonColors
import resource.R

@Composable
internal fun ActivateBalanceButton(
    onActivateBalance: () -> Unit,
    horizontalPadding: Dp,
) {
    // fillMaxWidth comes before padding, so the button takes the whole width and then gives up
    // horizontalPadding on each side.
    SecondaryButton(
        text = stringResource(R.string.balance_activate_button),
        onClick = onActivateBalance,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
        colors = ButtonDefaults.secondaryButtonColors(backgroundColor = AppColors.bonusBackground),
    )
}
