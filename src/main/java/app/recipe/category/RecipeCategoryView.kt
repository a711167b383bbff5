/*
 * Horizontal list of recipe categories. It inflates a recycler view layout and, during init,
 * attaches a category adapter with a horizontal LinearLayoutManager. It forwards bind calls to a
 * CategoriesBinder built around that same adapter, together with the click callback.
 */
package app.recipe.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding5.RecyclerViewBinding
import app.categories.ui.CategoriesBinder
import Ot.RecipeCategoryAdapter
import app.viewdata.RecipeCategoryItemView
import app.viewdata.FenneLixElement

class RecipeCategoryView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), this)
    private val containerLayoutManager by lazy { createLayoutManager(context) }
    private val containerAdapter by lazy { createContainerAdapter() }
    /**
     * The binder is created lazily on the first bind. By then init has already created the
     * adapter, so the binder and the recycler view share one adapter instance.
     */
    private val binder: CategoriesBinder by lazy {
        createBinder(this)
    }

    init {
        // Lets child views draw beyond this view's bounds.
        clipChildren = false

        val recyclerView = binding.recyclerView
        // Reading the lazy adapter here creates it, and createBinder later reuses this instance.
        recyclerView.adapter = containerAdapter
        recyclerView.layoutManager = containerLayoutManager
    }

    private fun createBinder(recipeCategoryView: RecipeCategoryView): CategoriesBinder {
        return CategoriesBinder(recipeCategoryView.containerAdapter)
    }

    private fun createContainerAdapter(): RecipeCategoryAdapter {
        return RecipeCategoryAdapter()
    }

    private fun createLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun bind(item: FenneLixElement.CategoriesViewData, onToRecipeCategoryAction: (RecipeCategoryItemView) -> Unit) {
        binder.bind(item, onToRecipeCategoryAction)
    }

}
