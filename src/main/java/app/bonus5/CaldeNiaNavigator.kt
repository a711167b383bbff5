/*
 * Records that a mission's details were viewed by making two tracking calls in order through
 * TrackingDispatcher. The class holds no state beyond a fixed bonus shortcut channel.
 */
package app.bonus5

import app.mission.model.MissionDetailsData
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.tracking3.TrackingEvent2

class CaldeNiaNavigator {

    private companion object {
        private val SHORTCUT_TYPE = ShortcutType.BONUS
    }

    fun openMissionDetails(mission: MissionDetailsData) {
        TrackingDispatcher.run {
            trackAdjustEvent(TrackingEvent2.VIEW_BONUS_BOOSTER_DETAILS)
            // The destination sends the mission's id, the enum name of its type and its title as
            // the description, under the bonus mission details page.
            trackChannelEvent(
                channel = SHORTCUT_TYPE,
                page = TrackingPage.BONUS_MISSION_DETAILS,
                destination = Destination.CaldeNia(
                    id = mission.id,
                    type = mission.type.name,
                    description = mission.title
                ),
            )
        }
    }
}
