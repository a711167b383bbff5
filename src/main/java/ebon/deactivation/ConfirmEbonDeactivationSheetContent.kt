/*
 * Renders a deactivation bottom sheet with a description, a data-deletion switch, and confirm and
 * cancel buttons. The switch flips a locally remembered flag. That flag picks the confirm label
 * and is handed to onConfirmClick. The sheet's own dismiss action and the cancel button both call
 * onDismissButtonClick.
 */
package ebon.deactivation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.switch_.PrimarySwitch
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
public fun ConfirmEbonDeactivationSheetContent(
    actions: ConfirmEbonDeactivationActions,
    modifier: Modifier = Modifier,
) {
    // Held with remember only, so it starts false each time the sheet enters composition and is
    // not saved across configuration changes.
    var isDataDeletionRequested by remember { mutableStateOf(false) }

    BottomSheet(
        title = stringResource(R.string.ebon_deactivation_title),
        onDismissClick = actions.onDismissButtonClick,
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(R.string.ebon_deactivation_description),
                style = Body.B1.regular
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.ebon_deactivation_delete_data),
                    modifier = Modifier.weight(1f),
                    style = Headline.H5.roboto,
                )
                // The switch's initial state is read from the flag, which starts false, so data
                // deletion is off until the user turns it on.
                PrimarySwitch(
                    behaviour = SwitchBehaviour.Regular(
                        initiallyChecked = isDataDeletionRequested
                    ),
                    // The new switch value is ignored; the stored state is toggled instead
                    onCheckedChange = { isDataDeletionRequested = !isDataDeletionRequested },
                )
            }

            // The label follows the flag: true selects the confirm-and-delete string and false the
            // plain confirm string, so the button names the action it will take.
            val confirmButtonLabel = if (isDataDeletionRequested) R.string.ebon_deactivation_confirm_and_delete
            else R.string.ebon_deactivation_confirm
            // The lambda reads the delegated state when clicked, so the value passed is the switch
            // state at the moment of pressing.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(confirmButtonLabel),
                onClick = {
                    actions.onConfirmClick(isDataDeletionRequested)
                },
            )

            val closeButtonLabel = stringResource(R.string.ebon_deactivation_cancel)
            // Cancel reuses the dismiss callback, so the caller cannot tell closing the sheet
            // apart from pressing cancel.
            SecondaryButton(
                text = closeButtonLabel,
                onClick = actions.onDismissButtonClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
