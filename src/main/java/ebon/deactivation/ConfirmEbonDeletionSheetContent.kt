/*
 * Shows a bottom sheet that asks the user to confirm a deletion. Its buttons and dismiss control
 * call the callbacks in a ConfirmEbonDeletionActions. The sheet keeps no state, so the caller
 * decides what confirming or dismissing does.
 */
package ebon.deactivation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import res.ids.TextStyleIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton

@Composable
public fun ConfirmEbonDeletionSheetContent(
    actions: ConfirmEbonDeletionActions,
    modifier: Modifier = Modifier,
) {
    // The sheet's own dismiss control and the secondary button both use onDismissButtonClick, so
    // either way out behaves the same.
    BottomSheet(
        title = stringResource(id = TextStyleIds.confirmDeletionTitle),
        onDismissClick = actions.onDismissButtonClick,
        modifier = modifier
    ) {
        // Padding and spacing both use SM_2, so the gaps between items match the inset from the
        // sheet edges.
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
        ) {
            Text(
                text = stringResource(id = TextStyleIds.confirmDeletionMessage),
                style = Body.B1.regular,
            )
            // Only this button calls onConfirmClick.
            PrimaryButton(
                text = stringResource(id = TextStyleIds.confirmDeletionButton),
                onClick = actions.onConfirmClick,
                modifier = Modifier.fillMaxWidth(),
            )
            SecondaryButton(
                text = stringResource(id = TextStyleIds.dismissButton),
                onClick = actions.onDismissButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
