package app.missiondetails.view

/**
 * One-off events of the mission details screen: back to the bonus overview, or the details
 * failed to load (the screen keeps its placeholders).
 */
sealed interface MissionDetailsEvent {
    data object NavigateBack : MissionDetailsEvent

    data object ShowLoading : MissionDetailsEvent
}
