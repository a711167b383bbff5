/*
 * Supplies a fixed error row as a composable lambda with a ColumnScope receiver, so a caller's
 * Column can place it where a bonus balance would show. The row fills the width on the bonus
 * background with padding, and vertically centres an error icon beside a headline text. Both the
 * icon and the text come from resource ids.
 */
package app.bonus.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.DrawableIds
import app.resources.ResourceIds
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

object ErrorBonusBalanceComposables {
    /**
     * Stored as a value rather than a function, so it can be passed to any parameter that expects
     * a ColumnScope content lambda. The body uses nothing from that receiver.
     */
    val errorLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.bonusBackground)
                .padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = Dimensions.Spacing.SM_1_5
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Color.Unspecified tint keeps the drawable's own colours instead of recolouring
            // it.
            Icon(
                painter = painterResource(DrawableIds.errorIcon),
                contentDescription = stringResource(ResourceIds.errorIconDescription),
                tint = Color.Unspecified
            )
            HorizontalSpacer(Dimensions.Spacing.SM_1)
            Text(
                text = stringResource(ResourceIds.errorText),
                style = Headline.H5.roboto
            )
        }
    }
}
