/*
 * Shows an alert dialog for a mission-details error, with localized title, message and both button
 * labels, passing the dismiss and confirm clicks to the given actions.
 */
package mission

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import de.mineto.app.style.view.dialog.SimpleAlertDialog
import ui.mission.MissionTeaserActions

@Composable
fun MissionDetailsErrorDialog(actions: MissionTeaserActions.MissionDetailsErrorDialogActions) {
    SimpleAlertDialog(
        title = stringResource(ResourceIds.errorDialogTitle),
        text = stringResource(ResourceIds.errorDialogMessage),
        dismissText = stringResource(ResourceIds.errorDialogCancel),
        confirmText = stringResource(ResourceIds.errorDialogConfirm),
        onDismissClicked = { actions.onDismiss() },
        onConfirmClicked = { actions.onConfirm() }
    )
}
