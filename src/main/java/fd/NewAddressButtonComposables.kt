/*
 * Supplies the content of a new-address button as a composable lambda run in a row: a plus icon
 * tinted with the primary text colour, a small horizontal gap, then the label in regular body
 * text.
 */
package fd

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import resources.AddressStrings

object NewAddressButtonComposables {

    /**
     * The RowScope receiver lets callers pass this as a row content slot; the icon has no content
     * description since the label follows, and the trailing spacer fills the width left after icon
     * and label, holding both at the start.
     */
    val newAddressButtonLambda: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = null,
            tint = AppColors.textPrimary,
        )
        HorizontalSpacer(Dimensions.Spacing.SM_1)
        Text(
            text = stringResource(id = AddressStrings.newAddressButtonLabel),
            style = Body.B1.regular
        )

        Spacer(modifier = Modifier.fillMaxWidth())
    }

}
