/*
 * Hosts the booklet progress layout inside a shimmer container and gives callers its inner
 * BookletView. The constructor inflates the layout into this view first. The binding is created
 * lazily on the first read of bookletView, so it binds to children that already exist.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.BookletProgressBinding
import app.discovery.resources.LoyaltyLayouts

class BookletProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Binds against this view itself, so it finds children only after init has inflated the
     * layout; reading it earlier would find nothing.
     */
    private val binding: BookletProgressBinding by lazy { createBinding(this) }
    val bookletView: BookletView by lazy { lookupBookletView(this) }

    init {
        View.inflate(context, LoyaltyLayouts.bookletProgress, this)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private fun createBinding(view: BookletProgressView): BookletProgressBinding = BookletProgressBinding.bind(view)
        private fun lookupBookletView(view: BookletProgressView): BookletView = view.binding.bookletView
    }
}
