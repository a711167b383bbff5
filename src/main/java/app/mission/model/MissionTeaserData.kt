/*
 * Bundles a mission title, its active-days count and its revenue collector data.
 */
package app.mission.model

data class MissionTeaserData(
    val title: String,
    val missionActiveInDays: Int,
    val revenueCollector: RevenueCollectorData,
)
