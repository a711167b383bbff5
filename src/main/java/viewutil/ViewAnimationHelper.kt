package viewutil

import android.view.View

/**
 * Shows and hides views by ViewState: applyState at once, animateTo with a short fade.
 */
object ViewAnimationHelper {

    private const val FADE_DURATION = 200L

    fun applyState(view: View, state: ViewState) {
        view.animate().cancel()
        view.alpha = 1f
        view.visibility = if (state is ExpandedViewState) View.VISIBLE else View.GONE
    }

    /**
     * A view already in the target state is left as it is.
     */
    fun animateTo(view: View, state: ViewState) {
        when (state) {
            is ExpandedViewState -> if (view.visibility != View.VISIBLE || view.alpha < 1f) {
                view.animate().cancel()
                if (view.visibility != View.VISIBLE) view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate().alpha(1f).setDuration(FADE_DURATION).start()
            }
            is CollapsedViewState -> if (view.visibility == View.VISIBLE) {
                view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction { applyState(view, state) }.start()
            }
        }
    }
}
