package ui.mission

import app.mission.model.MissionDetailsData
import app.mission.model.MissionTeaserData

/**
 * What the mission teaser above the bonus coupons shows: the current mission, a spinner while it
 * loads, or the error card (with the mission details error dialog while [Error.dialogState] says so).
 */
sealed interface MissionTeaserState {
    data object Loading : MissionTeaserState

    /** [missionDetails]: the details mapped from the same missions, which the details screen shows without loading them again. */
    data class Content(val content: MissionTeaserData, val missionDetails: MissionDetailsData? = null) : MissionTeaserState

    data class Error(val dialogState: DialogState) : MissionTeaserState

    /** Whether the mission details error dialog is open over the error card. */
    enum class DialogState {
        HIDDEN,
        ERROR;

        fun isError() = this == ERROR
    }
}
