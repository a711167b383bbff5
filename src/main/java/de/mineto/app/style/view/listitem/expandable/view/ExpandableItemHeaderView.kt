/*
 * Header row of an expandable item. It inflates its layout into itself and exposes the expand
 * button and the container that holds the caller's header content.
 */
package de.mineto.app.style.view.listitem.expandable.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentExpandableItemHeaderViewBinding

class ExpandableItemHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound lazily so bind runs only on first access, after init has inflated the layout into this
     * view; binding before that would not find the views.
     */
    private val binding: ComponentExpandableItemHeaderViewBinding by lazy { ComponentExpandableItemHeaderViewBinding.bind(this) }
    val expandButton: ImageView by lazy { binding.expandButton }
    val headerViewContainer: FrameLayout by lazy { binding.headerViewContainer }

    init {
        inflate(context, R.layout.component_expandable_item_header_view, this)
    }

    /**
     * Appends without clearing the container, so repeated calls stack views;
     * ExpandableItemView.setHeaderView clears the container first instead.
     */
    fun setHeaderView(view: View) = binding.headerViewContainer.addView(view)
}
