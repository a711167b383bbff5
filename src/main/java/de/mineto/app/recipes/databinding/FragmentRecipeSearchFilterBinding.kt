/*
 * Gives typed access to the recipe search filter layout's views, whose root must be a
 * LinearLayout. bind is the only way to build one. The category and difficulty groups are typed
 * only as ViewGroup and the content as a plain View, so callers get just those types' members.
 */
package de.mineto.app.recipes.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import de.mineto.app.recipes.R
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * The views of the recipe search filter layout that RecipeSearchFilterFragment reads.
 */
class FragmentRecipeSearchFilterBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val contentContainer: View,
    val categoryGroup: ViewGroup,
    val difficultyLevelGroup: ViewGroup,
    val errorContainer: NetworkErrorView,
    val selectFilterButton: Button,
) {
    companion object {
        /**
         * A different root type throws ClassCastException, and a missing id throws
         * NullPointerException from !!.
         */
        fun bind(view: View): FragmentRecipeSearchFilterBinding = FragmentRecipeSearchFilterBinding(
            view as LinearLayout,
            view.findViewById<Toolbar>(R.id.recipeSearchFilterToolbar)!!,
            view.findViewById<View>(R.id.recipeSearchFilterContent)!!,
            view.findViewById<ViewGroup>(R.id.recipeSearchFilterCategoryGroup)!!,
            view.findViewById<ViewGroup>(R.id.recipeSearchFilterDifficultyGroup)!!,
            view.findViewById<NetworkErrorView>(R.id.recipeSearchFilterErrorContainer)!!,
            view.findViewById<Button>(R.id.recipeSearchFilterSelectButton)!!,
        )
    }
}
