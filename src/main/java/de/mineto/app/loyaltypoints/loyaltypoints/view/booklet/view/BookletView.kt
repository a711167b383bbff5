/*
 * Inflates the booklet layout into this LinearLayout and exposes the ExpandableItemView inside it.
 * The binding and the exposed view are both lazy, so the lookup happens on the first read of
 * expandableItemView, after the constructor has already inflated the children.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.BookletBinding
import de.mineto.app.style.view.listitem.expandable.view.ExpandableItemView
import app.discovery.resources.LoyaltyLayouts

class BookletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: BookletBinding by lazy { createBinding(this) }
    val expandableItemView: ExpandableItemView by lazy { lookupExpandableItemView(this) }

    init {
        View.inflate(context, LoyaltyLayouts.booklet, this)
        // Width fills the parent and height wraps the content, using LinearLayout's params type.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private fun createBinding(view: BookletView): BookletBinding = BookletBinding.bind(view)
        private fun lookupExpandableItemView(view: BookletView): ExpandableItemView = view.binding.expandableItemView
    }
}
