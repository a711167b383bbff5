package app.navigation4

import android.view.View
import androidx.navigation.NavController

/**
 * Extension form of NavControllerLookup.findNavController, starting from this view.
 */
fun View.findNavController(): NavController = NavControllerLookup.findNavController(this)
