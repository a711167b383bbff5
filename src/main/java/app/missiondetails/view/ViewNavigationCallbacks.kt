package app.missiondetails.view

import app.mission.model.MissionDetailsData

/**
 * Navigation callbacks: onView receives the mission shown (MissionDetailsContent reports it on resume,
 * the screen hands it to CaldeNiaNavigator.openMissionDetails); onNavigateBack takes nothing.
 */
class ViewNavigationCallbacks(
    val onView: (mission: MissionDetailsData) -> Unit,
    val onNavigateBack: () -> Unit
)
