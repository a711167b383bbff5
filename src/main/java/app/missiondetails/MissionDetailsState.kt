package app.missiondetails

import app.mission.model.MissionDetailsData

/**
 * What the mission details screen shows: the placeholders while the details load, then the
 * current mission.
 */
sealed interface MissionDetailsState {
    data object Loading : MissionDetailsState

    data class Loaded(val mission: MissionDetailsData) : MissionDetailsState
}
