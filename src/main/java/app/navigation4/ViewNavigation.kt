package app.navigation4

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Extension form of Navigation.findNavController, starting from this view.
 */
fun View.findNavController(): NavController = Navigation.findNavController(this)

/**
 * The NavController of the navigation host that holds [view]. Throws IllegalStateException when
 * the view is not (yet) inside one, so callers look it up when they navigate, not when they are
 * built.
 */
fun navigationFor(view: View): NavController = view.findNavController()
