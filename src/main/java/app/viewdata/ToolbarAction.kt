/*
 * Header toolbar variants: a plain title, or a title plus an action resource.
 */
package app.viewdata

sealed class ToolbarAction {
    data object Title : ToolbarAction()
    data class TitleWithBookmarksAction(val actionResId: Int) : ToolbarAction()
}
