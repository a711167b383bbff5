/*
 * A FrameLayout that inflates the search view binding into itself and lets callers configure the
 * contained SearchView2Preview through a receiver lambda.
 */
package app.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding5.SearchViewBinding
import de.mineto.app.style.view.searchview.SearchView2Preview

class SearchViewPreviewLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private val binding = SearchViewBinding.inflate(LayoutInflater.from(context), this)
    
    init {
        // Lets child views draw into the padding area.
        clipToPadding = false
    }
    
    fun withSearchView(
        onToSearchByTerm: SearchView2Preview.() -> Unit
    ) {
        with(binding.searchView) { onToSearchByTerm() }
    }
}
