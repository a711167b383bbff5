package viewutil

/**
 * The two states ViewAnimationHelper puts a view in: expanded (shown) or collapsed (gone).
 */
sealed class ViewState

object ExpandedViewState : ViewState()

object CollapsedViewState : ViewState()
