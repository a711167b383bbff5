/*
 * Shows a shimmering placeholder for market search that fills its parent. It inflates a scroll
 * frame holding a list, then adds a second progress-content layout to the same container. The list
 * gets a vertical layout manager and a new cell adapter. Each time the view is made visible, its
 * scroll view returns to the top.
 */
package de.mineto.app.marketsearch.search.view.custom.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.FrameScrollBinding
import app.res2.LayoutIds2
import app.ui.cells.CellAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class MarketSearchProgressView @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both lazy values are forced in init, so they exist from construction.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy { context.createLinearLayoutManager() }
    private val adapter: CellAdapter by lazy { createAdapter() }
    private val binding: FrameScrollBinding = FrameScrollBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        // Adds the progress layout as another child of this view, after the binding's content.
        inflate(context, LayoutIds2.progressContent, this)

        binding.listView.layoutManager = linearLayoutManager
        binding.listView.adapter = adapter

        this.isFocusable = true
        this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        this.setShimmer(ProgressShimmer.build(context, attrs))
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.requestFocus()
    }

    /**
     * VISIBLE resets the scroll to (0, 0), so a reshown placeholder starts at the top. INVISIBLE
     * and GONE leave the scroll position unchanged.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == View.VISIBLE) binding.scrollView.scrollTo(0, 0)
    }

    companion object {

        private fun Context.createLinearLayoutManager(): LinearLayoutManager = LinearLayoutManager(this)

        /**
         * The adapter is created without arguments and gets no cells here.
         */
        private fun createAdapter(): CellAdapter = CellAdapter()
    }
}
