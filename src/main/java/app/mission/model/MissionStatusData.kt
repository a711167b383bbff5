/*
 * Describes one goal's progress indicator: level, progress value, whether to animate it, a status
 * and an item size.
 */
package app.mission.model

data class MissionStatusData(
    val level: Int,
    val progress: Float,
    val animateProgress: Boolean,
    val status: Status,
    val size: ItemSize,
) {
    enum class Status {
        DISABLED,
        ACTIVE,
        FINISHED_PREVIOUS,
        FINISHED_LATEST,
    }
}
