/*
 * Vertical list item made of a header and a body that expands and collapses with animation.
 * Callers put content into the header and body containers, then drive the item with expand,
 * collapse or setInitialStatus. All three act on the body container and the header's expand button
 * through ExpandableItemAnimations.
 */
package de.mineto.app.style.view.listitem.expandable.view

import app.click.debounce.ClickModeDebounce
import app.click.debounce.setVisibilityState

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentExpandableItemViewBinding
import de.mineto.app.style.view.listitem.expandable.animations.ExpandableItemAnimations

class ExpandableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Like the header's binding, this is bound lazily so bind runs after init has inflated the
     * layout.
     */
    private val binding: ComponentExpandableItemViewBinding by lazy { ComponentExpandableItemViewBinding.bind(this) }
    private val animations: ExpandableItemAnimations by lazy { ExpandableItemAnimations() }
    /**
     * Holds the last value passed to setInitialStatus; expand and collapse do not update it.
     */
    private var isBodyExpanded: Boolean? = false

    private val headerView: ExpandableItemHeaderView by lazy { binding.headerView }
    private val bodyViewContainer: FrameLayout by lazy { binding.bodyViewContainer }

    init {
        inflate(context, R.layout.component_expandable_item_view, this)
        orientation = VERTICAL
    }

    /**
     * Each call starts a new animation set without checking the current state, so calling collapse
     * twice animates twice.
     */
    fun collapse() = animations.collapse(headerView, bodyViewContainer)

    fun expand() = animations.expand(headerView, bodyViewContainer)

    /**
     * Clears the container first so the body holds at most one view.
     */
    fun setBodyView(view: View) {
        bodyViewContainer.apply {
            removeAllViews()
            addView(view)
        }
    }

    fun setHeaderView(view: View) {
        headerView.headerViewContainer.apply {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * Sets initial status for body view.
     */
    fun setInitialStatus(isExpanded: Boolean) {
        isBodyExpanded = isExpanded

        // Expanding waits for the first layout change; the listener removes itself before calling
        // expand, so the expand runs only once.
        if (isExpanded) {
            this.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    expand()
                }
            })
        } else {
            // A collapsed start skips the animation and applies ClickModeDebounce.instance
            // directly, the same state the collapse animation applies when it ends.
            bodyViewContainer.setVisibilityState(ClickModeDebounce.instance)
        }
    }
}
