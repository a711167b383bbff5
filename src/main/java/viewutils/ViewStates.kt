package viewutils

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * The enabled state a view is put in by applyState.
 */
sealed interface ViewState

object EnabledState : ViewState

object DisabledState : ViewState

fun View.applyState(state: ViewState) {
    isEnabled = state == EnabledState
}

/**
 * The theme's selectableItemBackground drawable id (the ripple of a tappable item).
 */
fun Context.getSelectableItemBackground(): Int {
    val value = TypedValue()
    theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    return value.resourceId
}
