/*
 * Gives typed access to the views of the bookmarked recipes layout, each found once by id under a
 * CoordinatorLayout root. The constructor is private, so bind is the only way to build one. bind
 * takes the inflated root, looks up each child view and hands them over, passing the root itself
 * as both root and coordinator.
 */
package de.mineto.app.recipes.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.recipes.R
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.emptyview.EmptyView
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.progressview.SkeletonProgressView

/**
 * The views of fragment_bookmarked_recipes that the recipe bookmarks screen reads.
 */
class FragmentBookmarkedRecipesBinding private constructor(
    val root: CoordinatorLayout,
    val coordinator: CoordinatorLayout,
    val toolbar: Toolbar,
    val recipeBookmarksSwipeContainer: ReweSwipeRefreshLayout,
    val recyclerView: RecyclerView,
    val recipeBookmarksLoadingView: SkeletonProgressView,
    val recipeBookmarksEmptyView: EmptyView,
    val recipeBookmarksErrorView: LoadingErrorView,
) {
    companion object {
        /**
         * Fails fast on a wrong layout. The cast throws ClassCastException if the root is not a
         * CoordinatorLayout, and each !! throws NullPointerException when an id is not found under
         * view.
         */
        fun bind(view: View): FragmentBookmarkedRecipesBinding {
            val root = view as CoordinatorLayout
            return FragmentBookmarkedRecipesBinding(
                root,
                root,
                view.findViewById<Toolbar>(R.id.recipeBookmarksToolbar)!!,
                view.findViewById<ReweSwipeRefreshLayout>(R.id.recipeBookmarksSwipeContainer)!!,
                view.findViewById<RecyclerView>(R.id.recipeBookmarksRecyclerView)!!,
                view.findViewById<SkeletonProgressView>(R.id.recipeBookmarksLoadingView)!!,
                view.findViewById<EmptyView>(R.id.recipeBookmarksEmptyView)!!,
                view.findViewById<LoadingErrorView>(R.id.recipeBookmarksErrorView)!!,
            )
        }
    }
}
