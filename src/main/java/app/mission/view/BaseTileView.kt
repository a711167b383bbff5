/*
 * Base FrameLayout for tiles that fills the parent's width, wraps its content height and uses a
 * transparent background. Subclasses supply a navigation tracker, which trackTileClick uses to
 * report clicks with the tile placement. onEnter and onExit are no-op hooks for subclasses to
 * override. The hosting activity and lifecycle owner are resolved lazily from the context on first
 * access.
 */
package app.mission.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import app.click.debounce.findLifecycleOwner
import app.click.debounce.getAppCompatActivity

import compat.ContextColors

import de.mineto.app.style.R

import navigation4.HomeTab
import navigation4.HubNavigationTracker
import navigation4.Placement

abstract class BaseTileView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The first access throws IllegalStateException if getAppCompatActivity returns null for the
     * context.
     */
    val activity by lazy { resolveActivity(context) }
    val lifeCycleOwner by lazy { resolveLifeCycleOwner(context) }

    abstract val tracking: HubNavigationTracker

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        background = ContextColors.getColorDrawable(context, R.color.colorTransparent)
    }

    private fun resolveActivity(context: Context) =
        context.getAppCompatActivity() ?: error("Fragment needs to be initialized")

    private fun resolveLifeCycleOwner(context: Context) =
        context.findLifecycleOwner()

    open fun onEnter(): Unit = Unit
    open fun onExit(): Unit = Unit

    fun trackTileClick(category: HomeTab) {
        tracking.trackNavigationClick(Placement.TILE, category)
    }
}
