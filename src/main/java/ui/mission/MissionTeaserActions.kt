/*
 * Holds the mission teaser's callbacks, with a nested pair for its error dialog's dismiss and
 * confirm actions.
 */
package ui.mission

data class MissionTeaserActions(
    val onRetry: () -> Unit,
    val onOpenMissionDetails: () -> Unit,
    val missionDetailsErrorDialogActions: MissionDetailsErrorDialogActions
) {
    data class MissionDetailsErrorDialogActions(val onDismiss: () -> Unit, val onConfirm: () -> Unit)
}
