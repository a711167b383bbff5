/*
 * Gives typed access to the recipe hub layout's views under a CoordinatorLayout root: the app bar
 * with its collapsing toolbar and toolbar, the swipe container with the list, the skeleton
 * progress view, and separate network and loading error views. Only bind can build an instance,
 * and the screen reads the views from the properties instead of looking them up again.
 */
package de.mineto.app.recipes.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import de.mineto.app.recipes.R
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import de.mineto.app.style.view.progressview.SkeletonProgressView

/**
 * The views of fragment_recipe_hub that the recipe hub reads.
 */
class FragmentFenneLixBinding private constructor(
    val root: CoordinatorLayout,
    val contentLayout: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val toolbar: Toolbar,
    val swipeContentContainer: ReweSwipeRefreshLayout,
    val recyclerView: RecyclerView,
    val progressView: SkeletonProgressView,
    val networkErrorContainer: NetworkErrorView,
    val loadingErrorContainer: LoadingErrorView,
) {
    companion object {
        /**
         * The cast throws ClassCastException for any other root type, and each !! throws
         * NullPointerException if its id is missing. findViewById searches the root and its
         * descendants, so if an id repeats, the first match found is used.
         */
        fun bind(view: View): FragmentFenneLixBinding {
            val root = view as CoordinatorLayout
            // contentLayout is the root view itself, not a separate child, so both properties
            // point to the same object.
            return FragmentFenneLixBinding(
                root,
                root,
                view.findViewById<AppBarLayout>(R.id.recipeHubAppBar)!!,
                view.findViewById<CollapsingToolbarLayout>(R.id.recipeHubCollapsingToolbar)!!,
                view.findViewById<Toolbar>(R.id.recipeHubToolbar)!!,
                view.findViewById<ReweSwipeRefreshLayout>(R.id.recipeHubSwipeContainer)!!,
                view.findViewById<RecyclerView>(R.id.recipeHubRecyclerView)!!,
                view.findViewById<SkeletonProgressView>(R.id.recipeHubProgressView)!!,
                view.findViewById<NetworkErrorView>(R.id.recipeHubNetworkError)!!,
                view.findViewById<LoadingErrorView>(R.id.recipeHubLoadingError)!!,
            )
        }
    }
}
