package app.visit

/**
 * One recorded visit of a part of the app; channel is the name of the visited ShortcutType.
 */
data class Visit(
    val id: String,
    val channel: String
)
