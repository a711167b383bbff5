/*
 * Three screen states, each with an icon resource id; InContent adds a title and subtitle, InError
 * a message.
 */
package app.ui.state2

sealed class ContentState {
    data class InContent(
        val iconRes: Int,
        val title: String,
        val subtitle: String
    ) : ContentState()

    data class InError(
        val iconRes: Int,
        val message: String
    ) : ContentState()

    data class InProgress(
        val iconRes: Int
    ) : ContentState()
}
