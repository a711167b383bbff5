/*
 * Shows a full-width tertiary button with the manage-ebon label and icon, and passes taps to the
 * caller's onClick.
 */
package ebon.deactivation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import res.ids.TextStyleIds
import res.ids.IconIds
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButton

@Composable
public fun ManageEbonButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the SM_2 padding and full width are chained after it,
    // so they apply whatever modifier is passed.
    TertiaryButton(
        onClick = onClick,
        buttonText = stringResource(id = TextStyleIds.manageEbonButton),
        iconId = IconIds.manageEbon,
        modifier = modifier.padding(Dimensions.Spacing.SM_2).fillMaxWidth(),
    )
}
