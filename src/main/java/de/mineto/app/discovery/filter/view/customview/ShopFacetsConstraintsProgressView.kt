/*
 * Shows a shimmering loading placeholder: it inflates a divided-list layout into itself and fills
 * the layout's RecyclerView with blank rows. The binding is created lazily, but the init block
 * touches it at once, so inflation, the focus and accessibility flags and the shimmer are all
 * applied during construction. The list starts with MAX_ROWS - 3 = 5 rows, and each later
 * assignment to numberOfRows replaces it. setSearchViewVisibility passes ClickModeDefault for true
 * and ClickModeDebounce for false to the container's visibility state.
 */
package de.mineto.app.discovery.filter.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.DividedListBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.facet.ListItemAdapter2
import com.facebook.shimmer.ShimmerFrameLayout
import de.mineto.app.style.view.shimmer.ProgressShimmer

class ShopFacetsConstraintsProgressView @JvmOverloads constructor(context: Context, private val attributes: AttributeSet? = null, defStyleAttr: Int = 0):
	ShimmerFrameLayout(context, attributes, defStyleAttr) {
	
	companion object {
		const val MAX_ROWS = 8
	}
	
	private val binding: DividedListBinding get() = bindingLazy.value
	/**
	 * The apply block runs only once, on first access, and attaches the inflated layout as a child
	 * of this view.
	 */
	private val bindingLazy = lazy {
		DividedListBinding.inflate(LayoutInflater.from(context), this, true).apply {
			this@ShopFacetsConstraintsProgressView.isFocusable = true
			this@ShopFacetsConstraintsProgressView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
			setShimmer(ProgressShimmer.build(context, attributes))
		}
	}
	
	private val progressAdapter: ListItemAdapter2 get() = progressAdapterLazy.value
	private val progressAdapterLazy = lazy { ListItemAdapter2() }
	
	init {
		binding.root.requestFocus()
		
		binding.recyclerView.apply {
			adapter = progressAdapter
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		}
		
		// IntArray(5) becomes the list [0, 0, 0, 0, 0]. The adapter gets one placeholder row per
		// element, and only the element count matters.
		progressAdapter.submitList(IntArray(MAX_ROWS - 3).asList())
	}
	
	fun setSearchViewVisibility(visibility: Boolean){
		when (visibility){
			true -> binding.container.setVisibilityState(ClickModeDefault)
			false -> binding.container.setVisibilityState(ClickModeDebounce)
		}
	}
	
	/**
	 * The initializer writes the backing field directly and does not call the setter, so the five
	 * rows from init are not submitted a second time.
	 */
	var numberOfRows = 5
		set(value) {
			field = value
			// Each assignment submits a new list of value zeros. A negative value makes IntArray
			// throw before anything is submitted.
			progressAdapter.submitList(IntArray(value).asList())
		}
}
